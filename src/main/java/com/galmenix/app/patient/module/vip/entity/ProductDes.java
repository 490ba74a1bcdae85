/*
 * A serializable description entry with a name, logo, tips, content and a URL with its display
 * name.
 */
package com.galmenix.app.patient.module.vip.entity;

import java.io.Serializable;

public class ProductDes implements Serializable {
    public String name;
    public String logo;
    public String tips;
    public String content;
    public String drugFreeUrl;
    public String drugFreeUrlName;
}

/*
 * Serializable name and id pair that Gson fills from the component template JSON.
 */
package com.galmenix.app.patient.medicRecords.entity;

import java.io.Serializable;

public class Component implements Serializable {
    public String name;
    public int componentId;
}

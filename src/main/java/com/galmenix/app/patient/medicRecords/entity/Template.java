/*
 * Gson target for the raw component template: the ordered component list.
 */
package com.galmenix.app.patient.medicRecords.entity;

import java.io.Serializable;
import java.util.List;

public class Template implements Serializable {

    public List<Component> componentList;
}

/*
 * Serializable holder pairing a patient's health records with a forward URL.
 */
package com.galmenix.app.patient.module.health.entity;

import java.io.Serializable;

public class HealthEntity implements Serializable {

    public HealthRecords patient;
    public String forwardUrl;
}

/*
 * Empty Serializable type that the pay status check parses its response into.
 */
package com.galmenix.app.patient.module.pay.data;

import java.io.Serializable;

public class ConfirmResult implements Serializable{
}

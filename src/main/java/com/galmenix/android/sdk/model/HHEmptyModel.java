package com.galmenix.android.sdk.model;

import java.io.Serializable;

/**
 * Payload of replies that carry no data; only success or failure matters.
 */
public class HHEmptyModel implements Serializable {
}

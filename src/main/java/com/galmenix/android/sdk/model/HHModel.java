package com.galmenix.android.sdk.model;

import java.io.Serializable;

/**
 * The JSON envelope of every server reply, parsed with Gson through a
 * {@code TypeToken<HHModel<X>>}: code is 0 on success, msg tells why otherwise, data is the payload.
 */
public class HHModel<T> implements Serializable {
    public int code;
    public String msg;
    public T data;
}

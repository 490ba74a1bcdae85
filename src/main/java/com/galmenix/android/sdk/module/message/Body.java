/*
 * Holds the orderId and command read from a notification's JSON; create returns the parsed Body,
 * or null after logging when Gson throws.
 */
package com.galmenix.android.sdk.module.message;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.io.Serializable;

public class Body implements Serializable {
    public String orderId;
    public String command;

    public static Body create(String json) {
        try {
            return new Gson().fromJson(json, Body.class);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(e.getMessage());
        }
        return null;
    }
}

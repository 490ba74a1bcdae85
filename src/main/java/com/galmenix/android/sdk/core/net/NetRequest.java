/*
 * Volley runs parseNetworkResponse on its worker thread. That step turns the body (decoded from
 * Base64 first when config.decrypt() is true) into an HHModel and keeps only its data.
 * deliverResponse and deliverError then hand the data or an SDK VolleyError to the listeners given
 * at construction. A refusal also reaches every HHNetApplicationConfig observer before its error
 * is delivered.
 */
package com.galmenix.android.sdk.core.net;

import android.util.Base64;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpHeaderParser;
import com.galmenix.android.sdk.core.net.volley.Response;
import com.galmenix.android.sdk.core.net.volley.VolleyError;
import com.galmenix.android.sdk.core.open.SDKNetConfig;
import com.galmenix.android.sdk.model.HHModel;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

/**
 * Sends one SDKNetConfig through volley and hands the data of a reply with code 0 to the listener;
 * a refused request reaches the error listener with the server's code and text.
 */
public class NetRequest<T> extends Request<T> {
    private final SDKNetConfig config;
    private final Response.Listener<T> listener;
    private final Response.ErrorListener errorListener;

    public NetRequest(SDKNetConfig config, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // Volley gets a null error listener because deliverError is overridden and reports through
        // errorListener instead. url() is built once here, so the token and signature are fixed
        // when the request is made.
        super(config.requestMethod(), config.url(), null);
        this.config = config;
        this.listener = listener;
        this.errorListener = errorListener;
        // No reply is stored in or served from a cache.
        setShouldCache(false);
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        // A body already written as bytes wins over the map; with neither, null means volley sends
        // no body.
        if (config.bodyBytes() != null) return config.bodyBytes();
        if (config.body() == null) return null;
        return new Gson().toJson(config.body()).getBytes(StandardCharsets.UTF_8);
    }

    @Override
    protected com.android.volley.Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String text = new String(response.data, StandardCharsets.UTF_8);
            if (config.decrypt()) {
                // A body that is not valid Base64 makes decode throw IllegalArgumentException,
                // which the catch below turns into a ParseError.
                text = new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
            }
            HHModel<T> model = new Gson().fromJson(text, config.parserJsonType());
            // A null model (an empty body) counts as a refusal with code -1 and no text. For
            // example, {"code":3,"msg":"x"} tells the observers (3, "x") and fails with a Refused
            // carrying 3.
            if (model == null || model.code != 0) {
                int code = model == null ? -1 : model.code;
                String msg = model == null ? null : model.msg;
                HHNetApplicationConfig.notifyException(code, msg);
                return com.android.volley.Response.error(new Refused(code, msg));
            }
            return com.android.volley.Response.success(model.data, HttpHeaderParser.parseCacheHeaders(response));
        } catch (RuntimeException e) {
            return com.android.volley.Response.error(new com.android.volley.ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        if (listener != null) listener.onResponse(response);
    }

    @Override
    public void deliverError(com.android.volley.VolleyError error) {
        if (errorListener == null) return;
        // A Refused keeps the server's code in the SDK error; any other volley error keeps its
        // cause instead.
        if (error instanceof Refused) {
            errorListener.onErrorResponse(new VolleyError(error.getMessage(), ((Refused) error).code));
        } else {
            errorListener.onErrorResponse(new VolleyError(error.getMessage(), error));
        }
    }

    /**
     * Carries the server's code from the parse step, on the worker thread, to deliverError, where
     * it is unwrapped.
     */
    private static class Refused extends com.android.volley.VolleyError {
        final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }
}

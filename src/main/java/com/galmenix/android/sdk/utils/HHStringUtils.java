package com.galmenix.android.sdk.utils;

import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public final class HHStringUtils {
    private HHStringUtils() {
    }

    /**
     * Renders HTML markup. Null gives an empty text, never null.
     */
    @SuppressWarnings("deprecation")
    public static Spanned formatHtml(String html) {
        if (html == null) {
            return new SpannableString("");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    /**
     * Joins the entries as "k1=v1&k2=v2" with keys in ascending order, e.g. {b=2, a=1} gives
     * "a=1&b=2". A null value is written as an empty string. With encode set, values are
     * URL-encoded as UTF-8; keys are written as they are. A null or empty map gives "".
     */
    public static String createLinkString(Map<String, ?> params, boolean encode) {
        if (params == null || params.isEmpty()) {
            return "";
        }
        TreeMap<String, Object> sorted = new TreeMap<>();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            if (entry.getKey() != null) {
                sorted.put(entry.getKey(), entry.getValue());
            }
        }
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, Object> entry : sorted.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            String value = entry.getValue() == null ? "" : String.valueOf(entry.getValue());
            if (encode) {
                value = urlEncode(value);
            }
            builder.append(entry.getKey()).append('=').append(value);
        }
        return builder.toString();
    }

    /**
     * Lower-case hex SHA-1 of the UTF-8 bytes (40 characters). Null gives null.
     */
    public static String getSHA1(String text) {
        if (text == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] hash = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                hex.append(Character.forDigit((b >> 4) & 0xF, 16));
                hex.append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String urlEncode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}

// Stand-in for danikula AndroidVideoCache (com.danikula:videocache), which no registry here serves:
// the cache file name is the MD5 of the URL plus the URL's extension.
package com.danikula.videocache.file;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5FileNameGenerator {
    public String generate(String url) {
        String name = url.contains("?") ? url.substring(0, url.indexOf('?')) : url;
        int dot = name.lastIndexOf('.');
        int slash = name.lastIndexOf('/');
        String extension = dot > slash && name.length() - dot <= 5 ? name.substring(dot) : "";
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex + extension;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

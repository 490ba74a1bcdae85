package com.galmenix.android.sdk.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * File paths of images: the file behind a picked image's uri, and a new path for the camera.
 */
public class HHImageUtils {

    /**
     * The file path of a file uri, or of a media content uri (its DATA column); null when the uri
     * has none.
     */
    public static String convertUri(Uri uri, Context context) {
        if (uri == null) return null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                return index >= 0 ? cursor.getString(index) : null;
            }
        }
        return null;
    }

    /**
     * A new timestamped jpg path in the app's pictures directory, which is created.
     */
    public static String createImagePath(Context context) {
        File dir = context.getExternalFilesDir("Pictures");
        if (dir == null) dir = new File(context.getFilesDir(), "Pictures");
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }
}

/*
 * Compresses a batch of image files in order on a background thread, each to a new JPEG in the
 * cache, and posts either the full result list or the first failing path to the main thread.
 * compress copies the input and runs compressOne on each path. compressOne first samples the
 * decode down by powers of two, then scales what remains down to the size cap.
 */
package com.galmenix.android.sdk.module.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Scales picked photos down to at most MAX_SIDE pixels on the longer side and writes them as JPEG
 * into the cache folder, off the main thread. The listener hears on the main thread.
 */
public class HHImageCompress {
    private static final int MAX_SIDE = 1280;
    /**
     * A static thread shared by every instance, so batches from all callers run one after another,
     * never at once.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    public interface HHImageCompressListener {
        void onSuccess(List<String> images);

        void onError(String path);
    }

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    public HHImageCompress(Context context) {
        this.context = context.getApplicationContext();
    }

    public void compress(List<String> paths, HHImageCompressListener listener) {
        // Copied so that changes the caller makes to its list after this call do not reach the
        // batch.
        List<String> input = new ArrayList<>(paths);
        WORKER.execute(() -> {
            List<String> out = new ArrayList<>();
            for (String p : input) {
                String c = compressOne(p);
                // The first failure ends the batch: no onSuccess follows, and files already
                // written stay in the cache folder.
                if (c == null) {
                    main.post(() -> listener.onError(p));
                    return;
                }
                out.add(c);
            }
            main.post(() -> listener.onSuccess(out));
        });
    }

    private String compressOne(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null;
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) sample *= 2;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        if (bitmap == null) return null;
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer > MAX_SIDE) {
            float scale = MAX_SIDE / (float) longer;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        File dir = new File(context.getCacheDir(), "compress");
        if (!dir.exists() && !dir.mkdirs()) return null;
        File target = new File(dir, System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return target.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}

// Stand-in for Matisse 0.5.3 (com.zhihu.android:matisse), which no registry here serves.
package com.zhihu.matisse;

import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public final class Matisse {
    static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    private Matisse() {
    }

    /**
     * The paths of the picked images: Matisse's own result extra, or the file of a plain picker's
     * result.
     */
    public static List<String> obtainPathResult(Intent data) {
        if (data == null) return new ArrayList<>();
        ArrayList<String> paths = data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
        if (paths != null) return paths;
        List<String> r = new ArrayList<>();
        Uri uri = data.getData();
        if (uri != null && uri.getPath() != null) r.add(uri.getPath());
        return r;
    }
}

/*
 * Shows the images from the "images" extra in a vertical, scrolling column of ImageViews, titled
 * with a fixed string. All views are built in code, with no layout resource.
 */
package com.galmenix.android.sdk.module.medicRecord;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.galmenix.android.sdk.model.HHCaseImageModel;

import java.io.File;
import java.util.List;

/**
 * The case images sent during a call ("images" extra), one under the other.
 */
public class UploadListAct extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        @SuppressWarnings("unchecked")
        List<HHCaseImageModel> images = (List<HHCaseImageModel>) getIntent().getSerializableExtra("images");
        // Without the extra, the screen shows an empty scrolling area.
        if (images != null) {
            for (HHCaseImageModel image : images) {
                ImageView view = new ImageView(this);
                view.setAdjustViewBounds(true);
                // Each image's small url is read as a local file path, not fetched over the
                // network.
                view.setImageURI(Uri.fromFile(new File(image.getSmallUrl())));
                list.addView(view);
            }
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
        setTitle("病历图片");
    }
}

// Stand-in for youth banner 1.4.x (com.youth.banner:banner), which no registry here serves:
// the image page loader that apps extend.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {
    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}

/*
 * The preview library passes each picture's path and target view to displayImage, which has Glide
 * load it, bound to the given context's lifecycle.
 */
package com.galdalor.common.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.previewlibrary.loader.IZoomMediaLoader;

/** Shows the previewed chat pictures with Glide. */
public class PreviewImageLoader implements IZoomMediaLoader {
    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}

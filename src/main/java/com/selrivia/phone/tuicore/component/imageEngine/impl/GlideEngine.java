/*
 * Has Glide load a model such as an address or file into the view, bound to the view's context.
 */
package com.selrivia.phone.tuicore.component.imageEngine.impl;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Loads images into views with Glide. */
public class GlideEngine {
    public static void loadImage(ImageView imageView, Object model) {
        Glide.with(imageView.getContext()).load(model).into(imageView);
    }
}

// Stand-in for ZoomPreviewPicture's image loader: the app's loader puts the image at path into
// the preview's ImageView.
package com.previewlibrary.loader;

import android.content.Context;
import android.widget.ImageView;

public interface IZoomMediaLoader {
    void displayImage(Context context, String path, ImageView imageView);
}

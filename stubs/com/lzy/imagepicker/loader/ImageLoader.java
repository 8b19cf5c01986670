// Stand-in for ImagePicker's image loader type. The stand-in lets the system picker show the
// images, so it calls nothing on the loader the app hands in.
package com.lzy.imagepicker.loader;

public interface ImageLoader {
}

package com.galdalor.chatroom.utls;

import com.lzy.imagepicker.loader.ImageLoader;

/** The image picker's loader; the picker shows the images itself, so it asks nothing of it. */
public class GlideImageLoader implements ImageLoader {
}

/*
 * Holds one picture address, fixed at construction, which the preview library reads back through
 * getUrl.
 */
package com.galdalor.common.utils;

import com.previewlibrary.enitity.IThumbViewInfo;

/** A chat picture to preview. */
public class UserViewInfo implements IThumbViewInfo {
    private final String url;

    public UserViewInfo(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }
}

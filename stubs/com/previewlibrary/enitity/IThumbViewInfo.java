// Stand-in for ZoomPreviewPicture's preview item: the url of the image to show.
package com.previewlibrary.enitity;

public interface IThumbViewInfo {
    String getUrl();
}

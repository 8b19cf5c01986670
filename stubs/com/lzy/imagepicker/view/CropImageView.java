// Stand-in for ImagePicker's crop frame styles.
package com.lzy.imagepicker.view;

public class CropImageView {
    public enum Style {
        RECTANGLE
    }
}

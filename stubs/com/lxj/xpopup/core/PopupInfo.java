// Stand-in for XPopup's settings holder: what XPopup.Builder collected for one popup.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.SimpleCallback;

public class PopupInfo {
    public boolean hasShadowBg = true;
    /** Drag-to-close is not offered by this stand-in; the value is kept only. */
    public boolean enableDrag = true;
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    public boolean isClickThrough;
    public boolean isLightStatusBar;
    public float borderRadius;
    public View atView;
    public PopupPosition popupPosition;
    public SimpleCallback callback;
}

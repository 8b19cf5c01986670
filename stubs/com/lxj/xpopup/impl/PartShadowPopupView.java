// Stand-in for XPopup's PartShadowPopupView: a full-width popup that opens below (or, with
// PopupPosition.Top, above) the view given to XPopup.Builder.atView.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;

import com.lxj.xpopup.core.BasePopupView;

public class PartShadowPopupView extends BasePopupView {
    public PartShadowPopupView(Context context) {
        super(context);
    }

    @Override
    protected int popupGravity() {
        return Gravity.TOP;
    }
}

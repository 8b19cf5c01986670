// Stand-in for XPopup's BasePopupView: on show() it inflates getImplLayoutId() into itself once
// (then onCreate), puts itself in a platform Dialog placed by the builder's settings, and calls
// onShow/onDismiss and the SimpleCallback hooks. It is a LifecycleOwner that is resumed while shown.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.core.view.WindowCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.lxj.xpopup.util.XPopupUtils;

public class BasePopupView extends FrameLayout implements LifecycleOwner {
    public PopupInfo popupInfo = new PopupInfo();
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    private boolean created;
    private Dialog dialog;

    public BasePopupView(Context context) {
        super(context);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** A positive value caps the popup's height in pixels. */
    protected int getMaxHeight() {
        return 0;
    }

    protected int popupGravity() {
        return Gravity.CENTER;
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    public BasePopupView show() {
        if (dialog != null) {
            return this;
        }
        SimpleCallback callback = popupInfo.callback;
        if (!created) {
            created = true;
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            }
            onCreate();
            lifecycle.setCurrentState(Lifecycle.State.CREATED);
            if (callback != null) callback.onCreated(this);
        }
        if (callback != null) callback.beforeShow(this);
        dialog = new Dialog(getContext()) {
            // Back press and outside touches end here, so they run the same dismiss path.
            @Override
            public void cancel() {
                BasePopupView.this.dismiss();
            }
        };
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        dialog.setContentView(this);
        dialog.setCanceledOnTouchOutside(popupInfo.dismissOnTouchOutside);
        dialog.setCancelable(popupInfo.dismissOnBackPressed);
        placeWindow(dialog.getWindow());
        // The dialog opens at once with no enter animation, unlike XPopup, which animates the
        // popup in.
        dialog.show();
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        onShow();
        if (callback != null) callback.onShow(this);
        return this;
    }

    private void placeWindow(Window window) {
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = popupGravity();
        if (popupInfo.atView != null) {
            int[] location = new int[2];
            popupInfo.atView.getLocationOnScreen(location);
            // Any position other than Top, including none, opens below the anchor; XPopup's
            // PartShadowPopupView opens above when no position is set and the anchor sits in the
            // screen's lower half.
            if (popupInfo.popupPosition == PopupPosition.Top) {
                params.gravity = Gravity.BOTTOM;
                params.y = XPopupUtils.getScreenHeight(getContext()) - location[1];
            } else {
                params.gravity = Gravity.TOP;
                params.y = location[1] + popupInfo.atView.getHeight();
            }
        }
        // FLAG_DIM_BEHIND darkens the whole screen behind the dialog, while XPopup's
        // PartShadowPopupView shades only the area on the popup's side of the anchor.
        if (popupInfo.hasShadowBg) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            params.dimAmount = 0.5f;
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        if (popupInfo.isClickThrough) {
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        }
        window.setAttributes(params);
        if (popupInfo.isLightStatusBar) {
            WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(true);
        }
    }

    public void dismiss() {
        if (dialog == null) {
            return;
        }
        SimpleCallback callback = popupInfo.callback;
        if (callback != null) callback.beforeDismiss(this);
        Dialog shown = dialog;
        dialog = null;
        // The dialog closes at once, so onDismiss and the callback run before this method returns;
        // XPopup plays an exit animation first and calls them afterwards.
        shown.dismiss();
        lifecycle.setCurrentState(Lifecycle.State.CREATED);
        onDismiss();
        if (callback != null) callback.onDismiss(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxHeight = getMaxHeight();
        if (maxHeight > 0) {
            int size = MeasureSpec.getSize(heightMeasureSpec);
            boolean bounded = MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    bounded ? Math.min(size, maxHeight) : maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

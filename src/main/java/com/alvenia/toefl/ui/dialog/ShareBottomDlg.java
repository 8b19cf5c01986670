/*
 * Inflates the share layout and maps its two rows to positions 0 and 1, forwarding each tap with
 * its view to the listener.
 */
package com.alvenia.toefl.ui.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.alvenia.toefl.R;
import com.lxj.xpopup.core.BottomPopupView;

/** Bottom sheet for sharing: position 0 is a WeChat friend, 1 the WeChat moments. */
public class ShareBottomDlg extends BottomPopupView {
    /**
     * May be set directly or through the setter; click checks it for null on every tap, so taps
     * with no listener are ignored.
     */
    public BottomItemClick mBottomItemClick;

    public interface BottomItemClick {
        void onBottomItemClick(View v, int position);
    }

    public ShareBottomDlg(@NonNull Context context) {
        super(context);
    }

    public void setMBottomItemClick(BottomItemClick click) {
        mBottomItemClick = click;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dlg_sharebottom;
    }

    @Override
    protected void onCreate() {
        findViewById(R.id.llsharewechat).setOnClickListener(v -> click(v, 0));
        findViewById(R.id.llsharefriend).setOnClickListener(v -> click(v, 1));
    }

    private void click(View v, int position) {
        if (mBottomItemClick != null) mBottomItemClick.onBottomItemClick(v, position);
    }
}

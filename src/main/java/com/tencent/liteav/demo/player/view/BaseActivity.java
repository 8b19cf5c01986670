/*
 * Shows one shared, non-cancelable loading dialog and counts how many callers asked for it, so
 * overlapping requests keep it visible until the last caller hides it. The HTTP listener methods
 * do nothing here, and subclasses override the ones they need.
 */
package com.tencent.liteav.demo.player.view;

import android.app.ProgressDialog;

import androidx.appcompat.app.AppCompatActivity;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.tencent.liteav.demo.player.R;

public class BaseActivity extends AppCompatActivity implements OnHttpListener<Object> {

    /** 进度条对象 */
    private ProgressDialog mDialog;
    /** 当前请求数 */
    private int mDialogTotal;

    /**
     * Creates the dialog lazily on first use; every call raises the count, even when the dialog is
     * already showing.
     */
    public void showDialog() {
        if (mDialog == null) {
            mDialog = new ProgressDialog(this);
            mDialog.setMessage(getResources().getString(R.string.superplayer_dialog_loading_hint));
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
        }

        if (!mDialog.isShowing()) {
            mDialog.show();
        }
        mDialogTotal++;
    }

    /**
     * 隐藏进度条对话框
     */
    public void hideDialog() {
        // Example: two showDialog calls give count 2. The first hide only lowers it to 1, and the
        // second dismisses the dialog. With count 0 nothing changes.
        if (mDialogTotal == 1) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
        if (mDialogTotal > 0) {
            mDialogTotal--;
        }
    }

    /**
     * 进度条是否正在展示
     */
    public boolean isShowDialog() {
        return mDialog != null && mDialog.isShowing();
    }

    /**
     * 请求结束了
     */
    @Override
    public void onHttpEnd(IRequestApi api) {
    }

    /**
     * 请求成功了
     */
    @Override
    public void onHttpSuccess(Object result) {

    }

    /**
     * 请求失败了
     */
    @Override
    public void onHttpFail(Throwable throwable) {

    }

    /**
     * 请求开始了
     */
    @Override
    public void onHttpStart(IRequestApi api) {
    }
}

/*
 * Builds a one-button notice dialog from dlg_intensive_listening on a window 280 dp wide. The
 * constructor sets up the window and finds the tvOk button. setContinueTo stores a listener, and
 * create() binds the button, sets the content and cancel rules, and returns the dialog.
 */
package com.alvenia.toefl.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.R;

import com.blankj.utilcode.util.SizeUtils;

/**
 * 精听模式弹窗
 */
public class IntensiveListingDialog extends Dialog {


    /**
     * Private, so the dialog is built only through Builder.
     */
    private IntensiveListingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    public static class Builder {
        private IntensiveListingDialog mDialog;//dialog
        private View mLayout;//view
        private TextView tv_continue_to;
        private View.OnClickListener mContinueToClickListener;

        public Builder(Context context) {
            mDialog = new IntensiveListingDialog(context, R.style.Theme_AppCompat_Dialog);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = inflater.inflate(com.alvenia.toefl.R.layout.dlg_intensive_listening, null, false);
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            //设置弹窗背景图
            mDialog.getWindow().setBackgroundDrawableResource(com.alvenia.toefl.R.drawable.continue_dlg_bg);
            WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
            // dp2px converts by screen density, e.g. 280 dp is 840 px at density 3.0; the height
            // follows the content.
            lp.width = SizeUtils.dp2px(280);
            mDialog.getWindow().setAttributes(lp);

            tv_continue_to = mLayout.findViewById(com.alvenia.toefl.R.id.tvOk);


        }

        public Builder setContinueTo(View.OnClickListener listener) {
            this.mContinueToClickListener = listener;
            return this;
        }


        /**
         * Must run before the dialog is shown for the OK button to react; the listener field is
         * read at tap time, so it may be set later.
         */
        public IntensiveListingDialog create() {
            // Tapping OK closes the dialog and calls the listener set with setContinueTo, if any.
            tv_continue_to.setOnClickListener(view -> {
                mDialog.dismiss();
                if (mContinueToClickListener != null) {
                    mContinueToClickListener.onClick(view);
                }
            });

            mDialog.setContentView(mLayout);
            // The back key and an outside touch both close the dialog without calling the
            // listener.
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(true);
            return mDialog;
        }
    }
}

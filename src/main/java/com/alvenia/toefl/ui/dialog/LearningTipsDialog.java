/*
 * Builds a one-button learning-tips dialog from dlg_learnling on a window 280 dp wide. The
 * constructor sets up the window and finds the tvOk button. setContinueTo stores a listener, and
 * create() binds the button so that a tap dismisses the dialog and then calls the listener if one
 * is set.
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
 * 学习提示弹窗
 */
public class LearningTipsDialog extends Dialog {


    /**
     * Private, so the dialog is built only through Builder.
     */
    private LearningTipsDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    public static class Builder {
        private LearningTipsDialog mDialog;//dialog
        private View mLayout;//view
        private TextView tv_continue_to;
        private View.OnClickListener mContinueToClickListener;

        public Builder(Context context) {
            mDialog = new LearningTipsDialog(context, R.style.Theme_AppCompat_Dialog);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = inflater.inflate(com.alvenia.toefl.R.layout.dlg_learnling, null, false);
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            //设置弹窗背景图
            mDialog.getWindow().setBackgroundDrawableResource(com.alvenia.toefl.R.drawable.continue_dlg_bg);
            WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
            // dp2px converts by screen density, e.g. 280 dp is 560 px at density 2.0.
            lp.width = SizeUtils.dp2px(280);
            mDialog.getWindow().setAttributes(lp);

            tv_continue_to = mLayout.findViewById(com.alvenia.toefl.R.id.tvOk);


        }

        public Builder setContinueTo(View.OnClickListener listener) {
            this.mContinueToClickListener = listener;
            return this;
        }


        public LearningTipsDialog create() {
            // The listener field is read on each tap, so it may even be set after create().
            tv_continue_to.setOnClickListener(view -> {
                mDialog.dismiss();
                if (mContinueToClickListener != null) {
                    mContinueToClickListener.onClick(view);
                }
            });

            mDialog.setContentView(mLayout);
            mDialog.setCancelable(true);
            // The back key and an outside touch both close the dialog without calling the
            // listener.
            mDialog.setCanceledOnTouchOutside(true);
            return mDialog;
        }
    }
}

/*
 * Builds a fixed-size dialog with one tappable text that first dismisses the dialog and then runs
 * a listener the caller supplies. The Builder constructor creates the dialog, inflates its layout,
 * sizes the window and finds the text view. The setters store the listener or set the label text.
 * create wires the click handler, installs the layout as content again and applies the cancel
 * rules. Each Builder holds one dialog instance, so every call to create returns that same dialog.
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

public class MnksContinueDialog extends Dialog {

    /**
     * Private, so instances come only from the Builder.
     */
    private MnksContinueDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private View mLayout;
        private MnksContinueDialog mDialog;
        private TextView  tv_continue_to;
        private View.OnClickListener mContinueToClickListener;

        public Builder(Context context) {

            // R in this file is the AppCompat R imported above, and it supplies only the dialog
            // theme; layout, drawable and id resources come from the app's own R, written out in
            // full.
            mDialog = new MnksContinueDialog(context, R.style.Theme_AppCompat_Dialog);

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = inflater.inflate(com.alvenia.toefl.R.layout.dlg_mnks_continue, null, false);
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            mDialog.getWindow().setBackgroundDrawableResource(com.alvenia.toefl.R.drawable.continue_dlg_bg);
            WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
            // dp2px scales by screen density, so at density 2.0 the window is 594 by 464 pixels.
            params.width = SizeUtils.dp2px(297);
            params.height = SizeUtils.dp2px(232);
            mDialog.getWindow().setAttributes(params);

            tv_continue_to = mLayout.findViewById(com.alvenia.toefl.R.id.tv_continue_to);
        }

        /**
         * The handler reads this field at tap time rather than copying it in create, so a listener
         * set after create still takes effect.
         */
        public MnksContinueDialog.Builder setContinueTo(View.OnClickListener listener) {
            mContinueToClickListener = listener;
            return this;
        }

        public MnksContinueDialog.Builder setContinueTxt(String str) {
            tv_continue_to.setText(str);
            return this;
        }

        public MnksContinueDialog create() {
            // The dialog is dismissed before the listener runs, so the listener can open another
            // dialog without this one still on screen.
            tv_continue_to.setOnClickListener(v -> {
                mDialog.dismiss();
                if (mContinueToClickListener != null) {
                    mContinueToClickListener.onClick(v);
                }
            });
            mDialog.setContentView(mLayout);
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(true);
            return mDialog;
        }
        /**
         * A single flag controls both back-key cancelling and outside-touch cancelling; passing
         * false leaves tapping the text as the only way to close the dialog.
         */
        public MnksContinueDialog create(boolean canceledOnTouchOutside) {
            tv_continue_to.setOnClickListener(v -> {
                mDialog.dismiss();
                if (mContinueToClickListener != null) {
                    mContinueToClickListener.onClick(v);
                }
            });
            mDialog.setContentView(mLayout);
            mDialog.setCancelable(canceledOnTouchOutside);
            mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return mDialog;
        }

    }
}

/*
 * Builds a tips dialog 280 dp wide with one button that forwards taps to a caller listener without
 * dismissing the dialog itself. The constructor makes the dialog, sets its background and width,
 * and finds the button. The setters store the click listener or attach a dismiss listener directly
 * to the dialog. create binds the button and sets the cancel rules.
 */
package com.alvenia.toefl.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.R;

import com.blankj.utilcode.util.SizeUtils;

public class NoDataTipsDialog extends Dialog {

    private NoDataTipsDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private View mLayout;
        private NoDataTipsDialog mDialog;
        private TextView  tv_continue_to;
        private View.OnClickListener mContinueToClickListener;

        public Builder(Context context) {

            mDialog = new NoDataTipsDialog(context, R.style.Theme_AppCompat_Dialog);

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = inflater.inflate(com.alvenia.toefl.R.layout.dlg_no_datda, null, false);
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            mDialog.getWindow().setBackgroundDrawableResource(com.alvenia.toefl.R.drawable.continue_dlg_bg);
            WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
            // Only the width is set; the height stays at the window's default.
            params.width = SizeUtils.dp2px(280);
            mDialog.getWindow().setAttributes(params);
            // The field refers to the view with id tvOk, which is the only view this Builder
            // wires.
            tv_continue_to = mLayout.findViewById(com.alvenia.toefl.R.id.tvOk);
        }

        public NoDataTipsDialog.Builder setContinueTo(View.OnClickListener listener) {
            mContinueToClickListener = listener;
            return this;
        }

        /**
         * The listener is set on the dialog itself, so it fires on every dismissal, including a
         * back-key cancel.
         */
        public Builder setDlgDissmissListener(DialogInterface.OnDismissListener onDismissListener) {
            mDialog.setOnDismissListener(onDismissListener);
            return this;
        }

        public NoDataTipsDialog create() {
            // No dismiss happens here: after a tap the dialog stays open unless the listener
            // closes it, and with no listener set the tap does nothing.
            tv_continue_to.setOnClickListener(v -> {
                if (mContinueToClickListener != null) {
                    mContinueToClickListener.onClick(v);
                }
            });
            mDialog.setContentView(mLayout);
            mDialog.setCancelable(true);
            // The back key still closes the dialog, but a touch outside the window does not.
            mDialog.setCanceledOnTouchOutside(false);
            return mDialog;
        }

    }



}

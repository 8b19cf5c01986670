/*
 * Builds a confirmation dialog with a title, tip text and two buttons that forward taps to caller
 * listeners. The constructor inflates the layout, sets a 314 dp width and a background image, and
 * looks up all four text views. The setters fill in text or store listeners. create binds both
 * buttons and blocks back-key and outside-touch cancelling, so the dialog closes only through the
 * tv_qx button, dismissDlg or a listener that dismisses it.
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

public class PlanExitDialog extends Dialog {

    private PlanExitDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        public Boolean checked = false;
        private View mLayout;
        private PlanExitDialog mDialog;
        private TextView tv_qx;
        private TextView tv_ok;
        private TextView tv_title;
        private TextView tv_tips;
        private View.OnClickListener qxListener;
        private View.OnClickListener okListener;
        private View.OnClickListener notipListener;

        public Builder(Context context) {

            mDialog = new PlanExitDialog(context, R.style.Theme_AppCompat_Dialog);

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = inflater.inflate(com.alvenia.toefl.R.layout.dlg_plan, null, false);
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            mDialog.getWindow().setBackgroundDrawableResource(com.alvenia.toefl.R.mipmap.img_beici_popbg);
            WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
            params.width = SizeUtils.dp2px(314);
            mDialog.getWindow().setAttributes(params);

            tv_qx = mLayout.findViewById(com.alvenia.toefl.R.id.tv_qx);
            tv_ok = mLayout.findViewById(com.alvenia.toefl.R.id.tv_ok);
            tv_title = mLayout.findViewById(com.alvenia.toefl.R.id.tv_title);
            tv_tips = mLayout.findViewById(com.alvenia.toefl.R.id.tv_tips);

        }

        /**
         * Stores the listener for the tv_qx button; a tap on tv_qx runs it and then dismisses the
         * dialog.
         */
        public PlanExitDialog.Builder setContinueTo(View.OnClickListener listener) {
            qxListener = listener;
            return this;
        }
        public Builder setTips(String content) {
            tv_tips.setText(content);
            return this;
        }
        public Builder setTitle(String content) {
            tv_title.setText(content);
            return this;
        }
        public PlanExitDialog.Builder setokListener(View.OnClickListener listener) {
            okListener = listener;
            dismissDlg();
            return this;
        }
        public PlanExitDialog.Builder setNoTipListener(View.OnClickListener listener) {
            notipListener = listener;
            return this;
        }
        /**
         * The listener is attached directly to the dialog, so it also fires when dismissDlg or the
         * tv_qx handler closes the dialog.
         */
        public Builder setDlgDissmissListener(DialogInterface.OnDismissListener onDismissListener) {
            mDialog.setOnDismissListener(onDismissListener);
            return this;
        }
        /**
         * Lets callers close the dialog from outside, for example from the ok listener, because
         * the tv_ok handler never dismisses on its own.
         */
        public void dismissDlg() {
            mDialog.dismiss();;
        }

        public PlanExitDialog create() {
            // The dismiss sits inside the null check, so with no qx listener set a tap on tv_qx
            // leaves the dialog open.
            tv_qx.setOnClickListener(v -> {
                if (qxListener != null) {
                    qxListener.onClick(v);
                    mDialog.dismiss();
                }
            });
            // This handler only forwards the tap; if the dialog should close, the ok listener must
            // call dismissDlg.
            tv_ok.setOnClickListener(v -> {
                if (okListener != null) {
                    okListener.onClick(v);
                }
            });

            mDialog.setContentView(mLayout);
            // With both flags false, neither the back key nor an outside touch can close the
            // dialog.
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            return mDialog;
        }

    }



}

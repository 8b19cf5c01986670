/*
 * Builds a dialog with two text buttons, each of which dismisses the dialog and then runs its own
 * caller listener. The constructor creates the dialog, sets it 271 dp wide and keeps the context
 * for a color lookup. The setters change button labels or store listeners. create binds both
 * buttons and allows cancelling by the back key or an outside touch.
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

public class ReportCardDialog extends Dialog {

    private ReportCardDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private View mLayout;
        private ReportCardDialog mDialog;
        private TextView  tv_continue_to;
        private TextView  tv_redo;
        private View.OnClickListener mContinueToClickListener;
        private View.OnClickListener mRedoClickListener;
        /**
         * Used only to look up the black text color in setContinueTxt.
         */
        private Context mContext;

        public Builder(Context        context) {
            mContext = context;
            mDialog = new ReportCardDialog(context, R.style.Theme_AppCompat_Dialog);

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = inflater.inflate(com.alvenia.toefl.R.layout.dlg_report_card, null, false);
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            mDialog.getWindow().setBackgroundDrawableResource(com.alvenia.toefl.R.drawable.continue_dlg_bg);
            WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
            params.width = SizeUtils.dp2px(271);
            mDialog.getWindow().setAttributes(params);

            tv_continue_to = mLayout.findViewById(com.alvenia.toefl.R.id.tv_continue_to);
            tv_redo = mLayout.findViewById(com.alvenia.toefl.R.id.tv_redo);
        }

        /**
         * Writes to tv_redo rather than tv_continue_to and also turns that text black, so this
         * call relabels the button whose tap runs mRedoClickListener.
         */
        public ReportCardDialog.Builder setContinueTxt(String str) {
            tv_redo.setText(str);
            tv_redo.setTextColor(mContext.getResources().getColor(com.alvenia.toefl.R.color.black));
            return this;
        }
        /**
         * Writes to tv_continue_to, the button whose tap runs mContinueToClickListener.
         */
        public ReportCardDialog.Builder setRedoTxt(String str) {
            tv_continue_to.setText(str);
            return this;
        }

        /**
         * The handler reads the listener at tap time, so the order of this call relative to create
         * does not matter.
         */
        public ReportCardDialog.Builder setContinueTo(View.OnClickListener listener) {
            mContinueToClickListener = listener;
            return this;
        }

        public ReportCardDialog.Builder setRedoClickListener(View.OnClickListener listener) {
            mRedoClickListener = listener;
            return this;
        }

        public ReportCardDialog create() {
            // Both handlers dismiss before calling out, so a button with no listener simply closes
            // the dialog.
            tv_continue_to.setOnClickListener(v -> {
                mDialog.dismiss();
                if (mContinueToClickListener != null) {
                    mContinueToClickListener.onClick(v);
                }
            });
            tv_redo.setOnClickListener(v -> {
                mDialog.dismiss();
                if (mRedoClickListener != null) {
                    mRedoClickListener.onClick(v);
                }
            });
            mDialog.setContentView(mLayout);
            // Either the back key or an outside touch cancels the dialog without running either
            // listener.
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(true);
            return mDialog;
        }

    }



}

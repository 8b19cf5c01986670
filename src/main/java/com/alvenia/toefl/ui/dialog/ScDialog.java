/*
 * Builds a confirm dialog with a title, tip text, a cancel button, an ok button and a
 * do-not-remind row whose check icon toggles on each tap. The constructor inflates the layout,
 * sets a 314 dp width and looks up every view. The setters fill in text, store listeners or attach
 * a dismiss listener. create binds the three click targets. The public checked field holds the
 * row's toggle state so callers can read it.
 */
package com.alvenia.toefl.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.R;

import com.blankj.utilcode.util.SizeUtils;

public class ScDialog extends Dialog {

    private ScDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        /**
         * Starts as false and flips on each handled tap on ll_notip; inside notipListener it still
         * holds the value from before that tap.
         */
        public Boolean checked = false;
        private View mLayout;
        private ScDialog mDialog;
        private TextView tv_qx;
        private ImageView iv_gou;
        private TextView tv_ok;
        private TextView tv_title;
        private TextView tv_tips;
        private LinearLayout ll_notip;
        private View.OnClickListener qxListener;
        private View.OnClickListener okListener;
        private View.OnClickListener notipListener;

        public Builder(Context context) {

            mDialog = new ScDialog(context, R.style.Theme_AppCompat_Dialog);

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = inflater.inflate(com.alvenia.toefl.R.layout.dlg_sc, null, false);
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            mDialog.getWindow().setBackgroundDrawableResource(com.alvenia.toefl.R.mipmap.img_beici_popbg);
            WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
            params.width = SizeUtils.dp2px(314);
            mDialog.getWindow().setAttributes(params);

            tv_qx = mLayout.findViewById(com.alvenia.toefl.R.id.tv_qx);
            tv_ok = mLayout.findViewById(com.alvenia.toefl.R.id.tv_ok);
            ll_notip = mLayout.findViewById(com.alvenia.toefl.R.id.ll_notip);
            iv_gou = mLayout.findViewById(com.alvenia.toefl.R.id.iv_gou);
            tv_title = mLayout.findViewById(com.alvenia.toefl.R.id.tv_title);
            tv_tips = mLayout.findViewById(com.alvenia.toefl.R.id.tv_tips);

        }

        /**
         * Stores the listener for the tv_qx button, which runs it and then dismisses the dialog.
         */
        public ScDialog.Builder setContinueTo(View.OnClickListener listener) {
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
        public ScDialog.Builder setokListener(View.OnClickListener listener) {
            okListener = listener;
            dismissDlg();
            return this;
        }
        public ScDialog.Builder setNoTipListener(View.OnClickListener listener) {
            notipListener = listener;
            return this;
        }
        /**
         * The listener is set on the dialog itself, so it fires for dismissals from tv_qx,
         * dismissDlg and back-key cancels.
         */
        public Builder setDlgDissmissListener(DialogInterface.OnDismissListener onDismissListener) {
            mDialog.setOnDismissListener(onDismissListener);
            return this;
        }
        /**
         * Lets callers close the dialog from an ok listener, because tv_ok never dismisses on its
         * own.
         */
        public void dismissDlg() {
            mDialog.dismiss();;
        }

        public ScDialog create() {
            tv_qx.setOnClickListener(v -> {
                // The dismiss happens only when a qx listener is set; otherwise a tap on tv_qx
                // leaves the dialog open.
                if (qxListener != null) {
                    qxListener.onClick(v);
                    mDialog.dismiss();
                }
            });
            // This handler only forwards the tap; the dialog stays open unless the ok listener
            // closes it.
            tv_ok.setOnClickListener(v -> {
                if (okListener != null) {
                    okListener.onClick(v);
                }
            });
            // The icon and checked change only when a no-tip listener is set; with none, taps on
            // the row do nothing.
            ll_notip.setOnClickListener(v -> {
                if (notipListener != null) {
                    notipListener.onClick(v);
                    // The listener runs before the flip: on the first tap it sees checked as
                    // false, then checked becomes true and the selected icon appears; a second tap
                    // reverses both.
                    if (checked) {
                        iv_gou.setImageResource(com.alvenia.toefl.R.mipmap.icon_beici_unselected);
                        checked= false;
                    }else {
                        iv_gou.setImageResource(com.alvenia.toefl.R.mipmap.icon_beici_selected);
                        checked= true;
                    }
                }
            });
            mDialog.setContentView(mLayout);
            mDialog.setCancelable(true);
            // The back key cancels the dialog, but an outside touch does not.
            mDialog.setCanceledOnTouchOutside(false);
            return mDialog;
        }

    }



}

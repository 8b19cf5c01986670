/*
 * Builds a confirm dialog from the dlg_biaoshou layout. It has title and tip text, a cancel
 * button, an OK button and a no-tip row whose check image can be toggled. The Builder constructor
 * creates the dialog, attaches the inflated layout and looks up every child view. The setters
 * either store listeners or write text straight into those views. create() binds the click
 * handlers and returns the dialog. The handlers read the listener fields when tapped, so a
 * listener set after create() still takes effect, but no button responds until create() has run.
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

public class BiaoShouDialog extends Dialog {


    /**
     * Private, so instances come only from Builder, which also prepares the window and content.
     */
    private BiaoShouDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    public static class Builder {

        /**
         * Check state of the no-tip row: it starts false and is flipped together with the check
         * image on each handled tap in create().
         */
        public Boolean checked = false;
        private BiaoShouDialog mDialog;
        private View mLayout;//view
        private View.OnClickListener qxListener;
        private View.OnClickListener okListener;
        private TextView tv_qx, tv_ok;
        private LinearLayout ll_notip;
        private ImageView iv_gou;
        private TextView tv_title, tv_tips;

        private View.OnClickListener notipListener;

        public Builder(Context context) {
            // androidx.appcompat.R is imported for the theme, so app resources must use the full
            // com.alvenia.toefl.R name.
            mDialog = new BiaoShouDialog(context, R.style.Theme_AppCompat_Dialog);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = inflater.inflate(com.alvenia.toefl.R.layout.dlg_biaoshou, null, false);
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            //设置弹窗背景图
            mDialog.getWindow().setBackgroundDrawableResource(com.alvenia.toefl.R.mipmap.img_beici_popbg);
            // The attributes are read and written back unmodified, so no width or height is forced
            // here.
            WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
            mDialog.getWindow().setAttributes(lp);


            tv_qx = mLayout.findViewById(com.alvenia.toefl.R.id.tv_qx);
            tv_ok = mLayout.findViewById(com.alvenia.toefl.R.id.tv_ok);
            ll_notip = mLayout.findViewById(com.alvenia.toefl.R.id.ll_notip);
            iv_gou = mLayout.findViewById(com.alvenia.toefl.R.id.iv_gou);
            tv_title = mLayout.findViewById(com.alvenia.toefl.R.id.tv_title);
            tv_tips = mLayout.findViewById(com.alvenia.toefl.R.id.tv_tips);

        }

        public Builder setContinueTo(View.OnClickListener listener) {
            this.qxListener = listener;
            return this;
        }

        public Builder setTips(String message) {
            tv_tips.setText(message);

            return this;
        }

        public Builder setTitle(String message) {
            tv_title.setText(message);
            return this;
        }


        public Builder setokListener(View.OnClickListener listener) {
            this.okListener = listener;
            dismissDlg();
            return this;
        }

        public Builder setNoTipListener(View.OnClickListener listener) {
            this.notipListener = listener;
            return this;
        }

        public Builder setDlgDissmissListener(DialogInterface.OnDismissListener listener) {
            mDialog.setOnDismissListener(listener);
            return this;
        }

        public void dismissDlg() {
            mDialog.dismiss();
        }

        public BiaoShouDialog create() {
            // The cancel listener runs first, and the dialog is dismissed only when a cancel
            // listener has been set.
            tv_qx.setOnClickListener(view -> {
                if (qxListener != null) {
                    qxListener.onClick(view);
                    mDialog.dismiss();
                }

            });

            // OK does not dismiss the dialog itself; closing is left to the listener or to a
            // dismissDlg() call.
            tv_ok.setOnClickListener(view -> {
                if (okListener != null) {
                    okListener.onClick(view);
                }

            });

            // The listener sees the state before the toggle. The image and checked flip only when
            // a listener is set, e.g. checked false becomes true with the selected icon.
            ll_notip.setOnClickListener(view -> {
                if (notipListener != null) {
                    notipListener.onClick(view);

                    if (checked) {
                        iv_gou.setImageResource(com.alvenia.toefl.R.mipmap.icon_beici_unselected);
                        checked = false;
                    } else {
                        iv_gou.setImageResource(com.alvenia.toefl.R.mipmap.icon_beici_selected);
                        checked = true;
                    }
                }

            });

            mDialog.setContentView(mLayout);
            // The back key closes the dialog, but a touch outside it does not, and neither calls
            // any listener.
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(false);
            return mDialog;
        }
    }
}

/*
 * Builds a two-button prompt with a title, body text and an image, each filled in through
 * chainable setters. The constructor creates the dialog, sets its background and a 271 dp width,
 * and looks up the views. create attaches two click handlers, each of which dismisses the dialog
 * and forwards the tap to its own caller listener. It then installs the layout as content again
 * and sets the cancel rules.
 */
package com.alvenia.toefl.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.R;

import com.blankj.utilcode.util.SizeUtils;

public class RecordSaveDialog extends Dialog {

    private RecordSaveDialog(Context        context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private View mLayout;
        private RecordSaveDialog mDialog;
        /**
         * rightTxt and shToPf are looked up by the same id, so both fields hold the same view.
         */
        private TextView  shToPf  ,   shNextTime  ,  tvDlgTilte  ,  tvDlgContent , rightTxt;
        private ImageView ivDefault;
        private View.OnClickListener leftClickListener;
        private View.OnClickListener rightClickListener;

        public Builder(Context context) {
            mDialog = new RecordSaveDialog(context, R.style.Theme_AppCompat_Dialog);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = inflater.inflate(com.alvenia.toefl.R.layout.dlg_recordsave, null, false);
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            mDialog.getWindow().setBackgroundDrawableResource(com.alvenia.toefl.R.drawable.shape_recordsave_dlgbg);
            WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
            params.width = SizeUtils.dp2px(271);
            mDialog.getWindow().setAttributes(params);
            ivDefault = mLayout.findViewById(com.alvenia.toefl.R.id.iv_default);

            // Because rightTxt is the shToPf view, setDlgShToPfStr sets the label of the button
            // whose tap runs rightClickListener.
            rightTxt = mLayout.findViewById(com.alvenia.toefl.R.id.shToPf);
            shNextTime = mLayout.findViewById(com.alvenia.toefl.R.id.shNextTime);
            shToPf = mLayout.findViewById(com.alvenia.toefl.R.id.shToPf);
            tvDlgTilte = mLayout.findViewById(com.alvenia.toefl.R.id.tvDlgTilte);
            tvDlgContent = mLayout.findViewById(com.alvenia.toefl.R.id.tvDlgContent);
        }

        public RecordSaveDialog.Builder setLeftClick(View.OnClickListener listener) {
            leftClickListener = listener;
            return this;
        }

        public RecordSaveDialog.Builder setDlgTitleStr(String str) {
            tvDlgTilte.setText(str);
            return this;
        }
        public RecordSaveDialog.Builder setDlgContentStr(String str) {
            tvDlgContent.setText(str);
            return this;
        }

        /**
         * Takes a drawable resource id; because the Integer is auto-unboxed, passing null throws
         * NullPointerException here.
         */
        public RecordSaveDialog.Builder setIvDefualt(Integer str) {
            ivDefault.setImageResource(str);
            return this;
        }
        public RecordSaveDialog.Builder setDlgShNextTimeStr(String str) {
            shNextTime.setText(str);
            return this;
        }

        public RecordSaveDialog.Builder setDlgShToPfStr(String str) {
            shToPf.setText(str);
            return this;
        }
        /**
         * The right handler reads this field at tap time, so setting it after create still works.
         */
        public RecordSaveDialog.Builder setRightClickListener(View.OnClickListener listener) {
            rightClickListener = listener;
            return this;
        }

        public RecordSaveDialog create() {
            // The order here is the reverse of the right button's: the left listener runs while
            // the dialog is still showing, and the dismiss follows whether or not a listener was
            // set.
            shNextTime.setOnClickListener(v -> {
                if (leftClickListener != null) {
                    leftClickListener.onClick(v);
                }
                mDialog.dismiss();;
            });
            // The dialog is dismissed first, so rightClickListener runs after the dialog has
            // closed and can safely show a new one.
            rightTxt.setOnClickListener(v -> {
                mDialog.dismiss();;
                if (rightClickListener != null) {
                    rightClickListener.onClick(v);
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

/*
 * Builds a two-button confirmation dialog from dlg_exit, with a tips line, a content text, and
 * left and right buttons. The constructor attaches the layout on a rounded white background and
 * finds the views. The setters restyle or relabel those views at once. create() binds the buttons
 * so that each tap dismisses the dialog and then calls its listener. No window width is set here.
 */
package com.alvenia.toefl.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.R;

import com.hjq.shape.view.ShapeTextView;

/**
 * 退出dialog
 */
public class ExitDialog extends Dialog {


    private ExitDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    public static class Builder {
        private ExitDialog mDialog;//dialog
        private View mLayout;//view
        /**
         * shapeQx is the left button, driven by mButtonQxClickListener; shapeTvZc is the right
         * one, driven by mButtonQdClickListener.
         */
        private ShapeTextView shapeQx, shapeTvZc;
        private View.OnClickListener mButtonQxClickListener;
        private View.OnClickListener mButtonQdClickListener;
        private TextView tvContent, tvSupportTips;

        public Builder(Context context) {
            mDialog = new ExitDialog(context, R.style.Theme_AppCompat_Dialog);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = inflater.inflate(com.alvenia.toefl.R.layout.dlg_exit, null, false);
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            //设置弹窗背景图
            mDialog.getWindow().setBackgroundDrawableResource(com.alvenia.toefl.R.drawable.bg_white_all_20dp);

            tvSupportTips = mLayout.findViewById(com.alvenia.toefl.R.id.tvSupportTips);
            tvContent = mLayout.findViewById(com.alvenia.toefl.R.id.tv_content);
            shapeQx = mLayout.findViewById(com.alvenia.toefl.R.id.shapeTvQx);
            shapeTvZc = mLayout.findViewById(com.alvenia.toefl.R.id.shapeTvZc);
        }


        /**
         * Writes to tvSupportTips, not tvContent; the main text goes through setContent.
         */
        public Builder setMessage(String message) {
            tvSupportTips.setText(message);
            return this;
        }

        /**
         * Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB" and throws
         * IllegalArgumentException for a string it cannot parse; the fill is rebuilt into the left
         * button's background.
         */
        public Builder setBg(String color) {
            shapeQx.getShapeDrawableBuilder().setSolidColor(Color.parseColor(color)).intoBackground();
            return this;
        }

        /**
         * Parsed the same way as setBg, so an unparseable string throws before the color changes.
         */
        public Builder setshapeQxTextColor(String textColor) {
            shapeQx.setTextColor(Color.parseColor(textColor));
            return this;
        }

        public Builder setContent(String message) {
            tvContent.setText(message);
            return this;
        }

        /**
         * The same value is used as the extra spacing in pixels and as the multiplier, so 1.5 adds
         * 1.5 px and scales line height by 1.5; a null argument fails when unboxed.
         */
        public Builder setContentLineSpacingExtra(Float row) {
            tvContent.setLineSpacing(row, row);
            return this;
        }

        public Builder setLeftTxt(String message) {
            shapeQx.setText(message);
            return this;
        }

        /**
         * Hides the left button; its listener stays stored and is still bound by create().
         */
        public Builder setLeftGone() {
            shapeQx.setVisibility(View.GONE);
            return this;
        }


        public Builder setRightTxt(String message) {
            shapeTvZc.setText(message);
            return this;
        }


        public Builder setQXClick(View.OnClickListener listener) {
            this.mButtonQxClickListener = listener;
            return this;
        }

        public Builder setQdClickListener(View.OnClickListener listener) {
            this.mButtonQdClickListener = listener;
            return this;
        }


        /**
         * Outside touches are ignored but the back key cancels, and neither path calls a button
         * listener.
         */
        public ExitDialog create() {
            shapeQx.setOnClickListener(view -> {
                mDialog.dismiss();
                if (mButtonQxClickListener != null) {
                    mButtonQxClickListener.onClick(view);
                }
            });
            shapeTvZc.setOnClickListener(view -> {
                mDialog.dismiss();
                if (mButtonQdClickListener != null) {
                    mButtonQdClickListener.onClick(view);
                }
            });

            mDialog.setContentView(mLayout);
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(false);
            return mDialog;
        }

        /**
         * A null mCancelable throws NullPointerException when unboxed; true or false applies to
         * both cancel paths alike.
         */
        public ExitDialog create(Boolean mCancelable) {
            shapeQx.setOnClickListener(view -> {
                mDialog.dismiss();
                if (mButtonQxClickListener != null) {
                    mButtonQxClickListener.onClick(view);
                }
            });
            shapeTvZc.setOnClickListener(view -> {
                mDialog.dismiss();
                if (mButtonQdClickListener != null) {
                    mButtonQdClickListener.onClick(view);
                }
            });

            mDialog.setContentView(mLayout);
            mDialog.setCancelable(mCancelable);
            mDialog.setCanceledOnTouchOutside(mCancelable);
            return mDialog;
        }
    }
}

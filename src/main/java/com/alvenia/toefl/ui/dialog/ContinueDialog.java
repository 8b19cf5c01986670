/*
 * Builds the resume-answering dialog from dlg_continue, with a title, an optional subtitle and
 * three actions: continue, redo, and save or exit. The Builder constructor sets up a fixed-width
 * window, looks up the views and uses its two arguments to decide which actions show. The setters
 * then change text, styling and listeners. create() attaches click handlers that close the dialog
 * before calling the matching listener. The two create variants differ only in whether the back
 * key and outside touches may close the dialog.
 */
package com.alvenia.toefl.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.R;

import com.blankj.utilcode.util.SizeUtils;

/**
 * 继续答题dialog
 */
public class ContinueDialog extends Dialog {


    /**
     * Private, so the dialog is built only through Builder.
     */
    private ContinueDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    public static class Builder {
        private ContinueDialog mDialog;//dialog
        private View mLayout;//view
        private TextView tvTitle, tvSubTitle, tv_continue_to, tv_redo, tv_save_exit;
        private View.OnClickListener mRedoClickListener;
        private View.OnClickListener mSaveOrExitClickListener;
        private View.OnClickListener mContinueToClickListener;

        public Builder(Context context, boolean showSaveExit, int currentQuestionPos) {
            mDialog = new ContinueDialog(context, R.style.Theme_AppCompat_Dialog);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = inflater.inflate(com.alvenia.toefl.R.layout.dlg_continue, null, false);
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            //设置弹窗背景图
            mDialog.getWindow().setBackgroundDrawableResource(com.alvenia.toefl.R.drawable.continue_dlg_bg);
            WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
            // dp2px scales by display density, so 271 dp becomes 542 px at density 2.0; the height
            // still follows the content.
            lp.width = SizeUtils.dp2px(271);
            mDialog.getWindow().setAttributes(lp);

            tvTitle = mLayout.findViewById(com.alvenia.toefl.R.id.tvTitle);
            tvSubTitle = mLayout.findViewById(com.alvenia.toefl.R.id.tvSubTitle);
            tv_continue_to = mLayout.findViewById(com.alvenia.toefl.R.id.tv_continue_to);
            tv_redo = mLayout.findViewById(com.alvenia.toefl.R.id.tv_redo);
            tv_save_exit = mLayout.findViewById(com.alvenia.toefl.R.id.tv_save_exit);


            // With showSaveExit true and position 0, redo is hidden and the third button gets the
            // fixed exit label and is shown. Any other position keeps both buttons and the
            // layout's label. With showSaveExit false, the third button is hidden whatever the
            // position.
            if (showSaveExit) {
                if (currentQuestionPos == 0) {
                    tv_redo.setVisibility(View.GONE);
                    tv_save_exit.setText("退出");
                }
                tv_save_exit.setVisibility(View.VISIBLE);
            } else {
                tv_save_exit.setVisibility(View.GONE);

            }
        }

        public Builder setContinueTo(View.OnClickListener listener) {
            this.mContinueToClickListener = listener;
            return this;
        }

        public Builder setRedoClickListener(View.OnClickListener listener) {
            this.mRedoClickListener = listener;
            return this;
        }


        /**
         * Replaces any label set in the constructor, including the one chosen for position 0.
         */
        public Builder setExitTxt(String txt) {
            tv_save_exit.setText(txt);
            return this;
        }

        public Builder setContinueTxt(String txt) {
            tv_continue_to.setText(txt);
            return this;
        }

        public Builder setTitileTxt(String txt) {
            tvTitle.setText(txt);
            return this;
        }

        /**
         * The subtitle is made visible even for a null or empty message; in that case the layout's
         * existing text stays.
         */
        public Builder setSubTxt(String message) {
            tvSubTitle.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(message))
                tvSubTitle.setText(message);
            return this;
        }

        public Builder setSaveOrExitClickListener(View.OnClickListener listener) {
            this.mSaveOrExitClickListener = listener;
            return this;
        }

        /**
         * Resolves the filled background and white text through the given Context and applies both
         * to the third button.
         */
        public Builder setSaveExitBg(Context mCon) {
            tv_save_exit.setBackground(mCon.getDrawable(com.alvenia.toefl.R.drawable.button_bg_home_color));
            tv_save_exit.setTextColor(mCon.getColor(com.alvenia.toefl.R.color.white));
            return this;
        }

        public ContinueDialog create() {
            // dismiss is called before the listener, so the dialog closes whether or not a
            // listener was set; the fields are read at tap time.
            tv_continue_to.setOnClickListener(view -> {
                mDialog.dismiss();
                if (mContinueToClickListener != null) {
                    mContinueToClickListener.onClick(view);
                }
            });
            tv_redo.setOnClickListener(view -> {
                mDialog.dismiss();
                if (mRedoClickListener != null) {
                    mRedoClickListener.onClick(view);
                }
            });

            tv_save_exit.setOnClickListener(view -> {
                mDialog.dismiss();
                if (mSaveOrExitClickListener != null) {
                    mSaveOrExitClickListener.onClick(view);
                }
            });

            mDialog.setContentView(mLayout);
            mDialog.setCancelable(true);
            // The back key and an outside touch both close the dialog without calling any of the
            // three listeners.
            mDialog.setCanceledOnTouchOutside(true);
            return mDialog;
        }

        /**
         * Same button wiring as create(), but pCancelable sets back-key and outside-touch
         * cancellation together, e.g. false keeps the dialog open until a visible button is
         * tapped.
         */
        public ContinueDialog create(boolean pCancelable) {
            tv_continue_to.setOnClickListener(view -> {
                mDialog.dismiss();
                if (mContinueToClickListener != null) {
                    mContinueToClickListener.onClick(view);
                }
            });
            tv_redo.setOnClickListener(view -> {
                mDialog.dismiss();
                if (mRedoClickListener != null) {
                    mRedoClickListener.onClick(view);
                }
            });

            tv_save_exit.setOnClickListener(view -> {
                mDialog.dismiss();
                if (mSaveOrExitClickListener != null) {
                    mSaveOrExitClickListener.onClick(view);
                }
            });

            mDialog.setContentView(mLayout);
            mDialog.setCancelable(pCancelable);
            mDialog.setCanceledOnTouchOutside(pCancelable);
            return mDialog;
        }
    }
}

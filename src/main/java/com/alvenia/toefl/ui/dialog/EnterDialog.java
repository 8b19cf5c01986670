/*
 * Shows a fixed-width input dialog where the user types a live room link or course ID and confirms
 * it. Unlike the other builders here, the constructor already wires both click handlers: the close
 * view only dismisses, and the confirm button validates the text and passes it to
 * UnlockClickListener. create() only sets the cancel behaviour and returns the dialog, so the
 * listener may be set before or after it.
 */
package com.alvenia.toefl.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.R;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SizeUtils;

/**
 * 输入直播间链接或课程ID dialog
 */
public class EnterDialog extends Dialog {


    private EnterDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    public static class Builder {
        private EnterDialog mDialog;//dialog
        private View mLayout;//view
        private View dl_x;
        private TextView tv_unlock_immediately;
        private EditText eEode;
        /**
         * Read at tap time; while it is null, a non-empty entry is neither delivered nor closes
         * the dialog.
         */
        private UnlockClickListener unlockClickListener;


        public Builder(Context context) {
            mDialog = new EnterDialog(context, R.style.Theme_AppCompat_Dialog);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = inflater.inflate(com.alvenia.toefl.R.layout.dlg_enter, null, false);
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            //设置弹窗背景图
            mDialog.getWindow().setBackgroundDrawableResource(com.alvenia.toefl.R.drawable.continue_dlg_bg);
            WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
            // 295 dp is 590 px at density 2.0; the height follows the content.
            lp.width = SizeUtils.dp2px(295);
            mDialog.getWindow().setAttributes(lp);


            eEode = mLayout.findViewById(com.alvenia.toefl.R.id.e_code);
            dl_x = mLayout.findViewById(com.alvenia.toefl.R.id.dl_x);
            tv_unlock_immediately = mLayout.findViewById(com.alvenia.toefl.R.id.tv_unlock_immediately);


            dl_x.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                    // 关闭弹窗
                }
            });
            tv_unlock_immediately.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The entry is trimmed first, so an empty or whitespace-only field is
                    // rejected here.
                    String trim = eEode.getText().toString().trim();
                    if (TextUtils.isEmpty(trim)) {
                        // The toast uses the Context passed to the constructor, which the
                        // anonymous listener captures.
                        Toast.makeText(context, "请输入直播间链接或课程ID", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Only with a listener set does the code deliver the text, hide the keyboard,
                    // clear focus and dismiss, in that order, so the listener runs while the
                    // dialog is still open.
                    if (unlockClickListener != null) {
                        unlockClickListener.onUnlock(trim.trim());
                        KeyboardUtils.hideSoftInput(eEode);
                        eEode.clearFocus();
                        mDialog.dismiss();
                    }
                }
            });

        }


        public Builder setUnlockClickListener(UnlockClickListener listener) {
            this.unlockClickListener = listener;
            return this;
        }


        /**
         * No setContentView here, since the layout was attached in the constructor; the back key
         * and outside touches close the dialog without calling the listener.
         */
        public EnterDialog create() {
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(true);
            return mDialog;
        }

        /**
         * Receives the trimmed, non-empty text from the input field.
         */
        public interface UnlockClickListener {
            void onUnlock(String code);
        }
    }
}

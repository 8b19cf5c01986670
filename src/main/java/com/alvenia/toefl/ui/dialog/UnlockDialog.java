/*
 * Builds a modal dialog that asks for an unlock code. The Builder constructor does all the setup:
 * it creates the dialog, inflates its layout, sets the window background and a 271dp width, and
 * wires the confirm button. create() only sets the cancel behaviour and returns the finished
 * dialog. On confirm, a non-empty code goes to the listener set through setUnlockClickListener,
 * and then the dialog closes; the listener is read at click time, so it may be set before or after
 * create().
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

import com.blankj.utilcode.util.SizeUtils;
import com.alvenia.toefl.R;

public class UnlockDialog extends Dialog {

    /**
     * Private, so the only way to get an instance is through Builder, which owns the one dialog it
     * creates.
     */
    private UnlockDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private View mLayout;
        private UnlockDialog mDialog;
        private EditText eEode;
        private TextView tv_unlock_immediately;

        public Builder(Context context) {
            // 实例化Dialog
            mDialog = new UnlockDialog(context, androidx.appcompat.R.style.Theme_AppCompat_Dialog);

            // 加载布局
            mLayout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.dlg_unlock, null, false);

            // 设置Dialog的布局
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // 设置Dialog的背景
            mDialog.getWindow().setBackgroundDrawableResource(R.drawable.continue_dlg_bg);

            // The window attributes are changed and then written back with setAttributes so the
            // new width takes effect; the height stays as the layout decides.
            WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
            // 271dp is turned into pixels for the device density, so on a 3x screen the window is
            // 813px wide.
            lp.width = SizeUtils.dp2px(271.0f);
            mDialog.getWindow().setAttributes(lp);

            eEode = mLayout.findViewById(R.id.e_code);
            tv_unlock_immediately = mLayout.findViewById(R.id.tv_unlock_immediately);
            tv_unlock_immediately.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String code = eEode.getText().toString();
                    // TextUtils.isEmpty only rejects a null or zero-length text; the code is not
                    // trimmed here, so an entry of spaces passes through unchanged.
                    if(TextUtils.isEmpty(code)){
                        Toast.makeText(context, "请输入解锁码", Toast.LENGTH_SHORT).show();
                    }else{
                        // The dialog is dismissed only after a listener has received the code;
                        // without a listener the confirm tap leaves it open.
                        if(unlockClickListener != null){
                            unlockClickListener.onUnlock(code);
                            mDialog.dismiss();
                        }
                    }
                }
            });
        }

        private UnlockClickListener unlockClickListener;

        public Builder setUnlockClickListener(UnlockClickListener listener){
            this.unlockClickListener = listener;
            return this;
        }

        public interface UnlockClickListener{
            void onUnlock(String code);
        }

        /**
         * 创建Dialog
         */
        public UnlockDialog create() {
            // Both the back key and a touch outside the window close the dialog without calling
            // the listener.
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(true);
            return mDialog;

        }
    }


}

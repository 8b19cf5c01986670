/*
 * Builds a modal dialog for entering a nickname, with the same builder-does-everything structure
 * as the unlock-code dialog but a different layout. The Builder constructor may pre-fill the field
 * with a given name and wires two buttons: cancel only closes the dialog, while confirm checks the
 * trimmed entry. A valid entry is passed to the listener, then the soft keyboard is hidden, the
 * field loses focus and the dialog is dismissed, in that order. create() just makes the dialog
 * cancelable by back key or outside touch and returns it.
 */
package com.alvenia.toefl.ui.dialog.wx;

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

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.alvenia.toefl.R;

public class UnlockDialog extends Dialog {

    private UnlockDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private View mLayout;
        private UnlockDialog mDialog;
        private EditText eEode;
        private TextView tv_unlock_immediately;
        private TextView tv_qx;

        /**
         * A null or empty name leaves the field blank; any other value, spaces included, is shown
         * as the starting text.
         */
        public Builder(Context context, String name) {
            // 实例化Dialog
            mDialog = new UnlockDialog(context, androidx.appcompat.R.style.Theme_AppCompat_Dialog);

            // 加载布局
            mLayout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.dlg_unlock_wx, null, false);

            // 设置Dialog的布局
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // 设置Dialog的背景
            mDialog.getWindow().setBackgroundDrawableResource(R.drawable.continue_dlg_bg);

            WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
            lp.width = SizeUtils.dp2px(271.0f);
            mDialog.getWindow().setAttributes(lp);

            eEode = mLayout.findViewById(R.id.e_code);
            if(!TextUtils.isEmpty(name)){
                eEode.setText(name);
            }
            tv_unlock_immediately = mLayout.findViewById(R.id.tv_unlock_immediately);
            tv_qx = mLayout.findViewById(R.id.tv_qx);
            // Cancel closes the dialog without calling the listener, so no nickname is reported.
            tv_qx.setOnClickListener(v->mDialog.dismiss());
            tv_unlock_immediately.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String code = eEode.getText().toString().trim();
                    // The entry is trimmed first, so an empty or whitespace-only name is
                    // rejected here.
                    if(TextUtils.isEmpty(code)){
                        Toast.makeText(context, "请输入昵称", Toast.LENGTH_SHORT).show();
                    }else{
                        if(unlockClickListener != null){
                            // code has already been trimmed, so this second trim returns the same
                            // string; for an entry of "  Amy " the listener gets "Amy".
                            unlockClickListener.onUnlock(code.trim());
                            // The keyboard is hidden and focus cleared while the field is still
                            // attached, before dismiss removes the dialog window.
                            KeyboardUtils.hideSoftInput(eEode);
                            eEode.clearFocus();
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
            /**
             * Receives the trimmed entry, which is never empty because empty entries are stopped
             * before the call.
             */
            void onUnlock(String nickname);
        }

        /**
         * 创建Dialog
         */
        public UnlockDialog create() {
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(true);
            return mDialog;

        }
    }


}

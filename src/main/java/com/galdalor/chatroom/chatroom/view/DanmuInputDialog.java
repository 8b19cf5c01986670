/*
 * Bottom-anchored dialog for typing and sending a danmu message. onCreate places the window full
 * width at the bottom, asks for the soft keyboard, and links the send button's enabled state to
 * whether the input has text. Sending clears the input, dismisses the dialog and then hands the
 * text to the registered listener. dismiss always hides the keyboard first, and that also cancels
 * any pending showTextRunnable on uiHandler.
 */
package com.galdalor.chatroom.chatroom.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.galdalor.chatroom.R;
import com.galdalor.chatroom.utls.AfterTextChanged;

public class DanmuInputDialog extends Dialog implements View.OnClickListener {
    private static final int SHOW_LAYOUT_DELAY = 2000;
    /**
     * 发送消息按钮
     */
    protected TextView sendMessageButtonInInputBar;
    /**
     * 输入框
     */
    private EditText messageEditText;
    protected Handler uiHandler;
    /**
     * Starts true, is cleared by hideInputMethod, and is set again by showInputMethod, which uses
     * it to know the keyboard is coming back after being hidden.
     */
    private boolean isKeyboardShowed = true;
    private Context mContext;
    private String mText;
    /**
     * Shows the keyboard for the message field when run through uiHandler.
     */
    private Runnable showTextRunnable = new Runnable() {
        @Override
        public void run() {
            showInputMethod(messageEditText);
        }
    };

    public DanmuInputDialog(Context context) {
        super(context);
    }

    public DanmuInputDialog(Context context, int themeResId, String mText) {
        super(context, themeResId);
        mContext = context;
        this.mText = mText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_danmu_message_bottom_layout);
        uiHandler = new Handler();

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
        // Assigning flags replaces all window flags, leaving only the dimmed background behind the
        // dialog.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        dialogWindow.setAttributes(layoutParams);

        messageEditText = findViewById(R.id.editTextMessage);
        sendMessageButtonInInputBar = findViewById(R.id.buttonSendMessage);

        messageEditText.addTextChangedListener(new AfterTextChanged() {
            @Override
            public void TextChanged(Editable s) {
                // Any character enables sending, including spaces; onClick only rejects text that
                // is completely empty.
                if (s.length() > 0) {
                    sendMessageButtonInInputBar.setEnabled(true);
                } else {
                    sendMessageButtonInInputBar.setEnabled(false);
                }
            }
        });

        sendMessageButtonInInputBar.setOnClickListener(this);
    }




    public void hideInputMethod() {
        // 隐藏软键盘
        isKeyboardShowed = false;
        // Removes any pending show request so it cannot reopen the keyboard after it has been
        // hidden.
        uiHandler.removeCallbacks(showTextRunnable);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Uses the edit text's window token, so this must run while the dialog's views are still
        // attached.
        imm.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
        messageEditText.clearFocus();
    }

    public void showInputMethod(EditText editText) {

        // 显示软键盘,
        editText.requestFocus();

        // When the keyboard returns after a hide, the cursor moves to the end of the text, for
        // example position 5 for "hello".
        if (!isKeyboardShowed) {
            editText.setSelection(editText.getText().length());
            isKeyboardShowed = true;
        }
        InputMethodManager imm =
                (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }





    @Override
    public View onCreatePanelView(int featureId) {

        return super.onCreatePanelView(featureId);
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before super.dismiss tears down the window whose token
        // hideInputMethod needs.
        hideInputMethod();
        super.dismiss();
    }


    /**
     * 发送按钮点击监听
     */

    private OnInputClickListener onInputClickListener;

    public interface OnInputClickListener {
        void onSendClick(String text);
    }

    public void setOnInputListener(OnInputClickListener onInputClickListener) {
        this.onInputClickListener = onInputClickListener;
    }

    @Override
    public void onClick(View v) {
        EditText editText = messageEditText;
        // The text is read before the field is cleared, so the listener still gets what was typed.
        String text = editText.getText().toString();
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showShort("不能发送空弹幕!");
            return;
        }
        editText.setText("");
        // The listener runs after the dialog has closed; if no listener is set, the text is
        // dropped.
        dismiss();
        if (onInputClickListener != null) {
            onInputClickListener.onSendClick(text);
        }
    }
}

/*
 * A confirmation dialog with a transparent window background that closes when its single button is
 * tapped.
 */
package com.galdalor.chatroom.chatroom.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.galdalor.chatroom.R;

public class SignSuccessDialog extends Dialog {
    private Context mContext;

    public SignSuccessDialog(Context context) {
        super(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_suc_layout);
        Window window = getWindow();
        window.setBackgroundDrawableResource(R.color.tfchatroom_transparent);
        TextView button_sign = findViewById(R.id.button_sign);
        // Tapping the button is the dialog's own way to close.
        button_sign.setOnClickListener(v -> dismiss());

    }

    @Override
    public void dismiss() {
        super.dismiss();

    }


}

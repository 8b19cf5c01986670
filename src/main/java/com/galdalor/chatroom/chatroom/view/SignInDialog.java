/*
 * A sign-in prompt dialog that shows a caller-supplied name and button label over a circular
 * countdown, then closes itself when the countdown runs out. onCreate builds the views and starts
 * a Timer; each tick lowers a shared counter and moves the progress view; dismiss stops and drops
 * the Timer.
 */
package com.galdalor.chatroom.chatroom.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.galdalor.chatroom.R;

import java.util.Timer;
import java.util.TimerTask;

public class SignInDialog extends Dialog {

    private Context mContext;

    private View.OnClickListener onInputClickListener;

    protected Handler uiHandler;

    int mTime;
    String mText;
    String sign_reminder;
    int index = 1;
    private static final int SHOW_LAYOUT_DELAY = 2 * 1000;

    private Timer timer;

    public SignInDialog(Context context, int mTime, String mText, String sign_reminder) {
        super(context);
        this.mTime = mTime;
        this.mText = mText;
        this.sign_reminder = sign_reminder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_in_layout);
        uiHandler = new Handler();

        Window window = getWindow();
        window.setBackgroundDrawableResource(R.color.tfchatroom_transparent);

        TimeCircleProgress pg_time = findViewById(R.id.pg_time);
        TextView button_sign = findViewById(R.id.button_sign);
        TextView tv_name = findViewById(R.id.tv_sign_name);
        tv_name.setText(mText);
        button_sign.setText(sign_reminder);
        // The listener is read only here, so setOnSignClickListener must be called before the
        // dialog is first shown, or the button gets no handler.
        if (this.onInputClickListener != null) {
            button_sign.setOnClickListener(this.onInputClickListener);
        }


        pg_time.SetMax(mTime);
        pg_time.SetCurrent(mTime);
        // The counter starts at mTime. For mTime = 5, ticks leave 4, 3, 2, 1, 0, and the fifth
        // tick dismisses.
        index = mTime;
        timer = new Timer();
        // Counts down once per second and closes the dialog when the time runs out
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                index--;
                pg_time.SetCurrent(index);
                if (index <= 0) {
                    dismiss();
                }
            }
        };

        // The first tick fires after one second and then once per second, so mTime is counted in
        // seconds.
        timer.schedule(task, 1000, 1000);
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // The null check lets dismiss run again, from a tick or from a caller, without cancelling
        // twice.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void setOnSignClickListener(final View.OnClickListener listener) {
        this.onInputClickListener = listener;
    }
}

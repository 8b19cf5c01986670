package com.galdalor.chatroom.chatroom;

import androidx.appcompat.app.AppCompatActivity;

/** Base of the screens that pull or join a TRTC room; onPermissionGranted builds the screen once camera and microphone may be used. */
public abstract class TRTCBaseActivity extends AppCompatActivity {
    protected abstract void onPermissionGranted();
}

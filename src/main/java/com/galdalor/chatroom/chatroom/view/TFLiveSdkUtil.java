/*
 * An abstract entry point for the SDK: getInstance hands out the concrete implementation, and
 * callers reach initialisation and room entry through it.
 */
package com.galdalor.chatroom.chatroom.view;

import android.app.Activity;
import android.app.Application;

import com.galdalor.chatroom.chatroom.TFLiveSdkUtilImplement;
import com.galdalor.chatroom.chatroom.bean.TFClassConfig;

public abstract class TFLiveSdkUtil {

    public static TFLiveSdkUtil getInstance() {
        return TFLiveSdkUtilImplement.getInstance();

    }

    public abstract void initSDK(Application app, String accountId, String authId);

    public abstract void initSDK(Application application);

    public abstract void interRoomWithId(Activity activity, TFClassConfig classConfig);


}

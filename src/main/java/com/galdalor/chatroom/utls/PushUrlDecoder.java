package com.galdalor.chatroom.utls;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Decodes a base64-encoded stream address; text that is not base64 is returned as it is. */
public class PushUrlDecoder {
    public static String decodeBase64Safe(String encoded) {
        try {
            return new String(Base64.decode(encoded, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return encoded;
        }
    }
}

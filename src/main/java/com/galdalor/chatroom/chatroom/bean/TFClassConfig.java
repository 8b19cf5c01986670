/*
 * Holds the four values interRoomWithId needs as an immutable object, made through its Builder.
 * Each Builder setter returns the builder so calls can chain. build copies the values as they
 * stand, and unset ones stay null; interRoomWithId rejects a null token or room id.
 */
package com.galdalor.chatroom.chatroom.bean;

/** Which live room to enter (its ds id) with the student's online-school token, name and avatar. */
public class TFClassConfig {
    public final String nickName;
    public final String avatar;
    public final String token;
    public final String roomId;

    /**
     * Private, so the Builder is the only way to get an instance.
     */
    private TFClassConfig(Builder builder) {
        nickName = builder.nickName;
        avatar = builder.avatar;
        token = builder.token;
        roomId = builder.roomId;
    }

    public static class Builder {
        private String nickName;
        private String avatar;
        private String token;
        private String roomId;

        public Builder nickName(String nickName) {
            this.nickName = nickName;
            return this;
        }

        public Builder avatar(String avatar) {
            this.avatar = avatar;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder roomId(String roomId) {
            this.roomId = roomId;
            return this;
        }

        public TFClassConfig build() {
            return new TFClassConfig(this);
        }
    }
}

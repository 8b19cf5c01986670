package com.alvenia.toefl.network.resp;

import java.util.List;

/** A course offer of the course centre: picture, title, learners, their avatars and its page. */
public class ToeflOneVOne {
    private String imageUrl;
    private String title;
    private double playVolume;
    private List<String> avatar;
    private String url;
    private String buttonCopywriting;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public double getPlayVolume() {
        return playVolume;
    }

    public List<String> getAvatar() {
        return avatar;
    }

    public String getUrl() {
        return url;
    }

    public String getButtonCopywriting() {
        return buttonCopywriting;
    }
}

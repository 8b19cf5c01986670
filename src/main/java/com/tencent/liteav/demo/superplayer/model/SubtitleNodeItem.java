/*
 * Serializable data for one subtitle paragraph: its start time in seconds, its combined text, and
 * the subtitle lines it groups.
 */
package com.tencent.liteav.demo.superplayer.model;

import com.tencent.liteav.demo.superplayer.http.api.GetSubtitleApi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: 字幕类
 */
public class SubtitleNodeItem implements Serializable {

    //当前节点的开始时间
    public String startTimeItemTitle;
    public double startTimeItem;//开始时间
    public int indexItem;
    public int startIndex;
    public int endIndex;
    public String allTextItem;
    public List<GetSubtitleApi.Bean> itemData ;

    {
        // The instance initializer gives each new item an empty list, so the view's loops over
        // itemData start from a non-null list.
        itemData = new ArrayList<>();
    }

}

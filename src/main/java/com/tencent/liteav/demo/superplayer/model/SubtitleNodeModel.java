/*
 * Serializable container for a whole subtitle track: combined text, a count field, and the list of
 * paragraph items.
 */
package com.tencent.liteav.demo.superplayer.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: 字幕类
 */
public class SubtitleNodeModel implements Serializable {

    public String allText = "";//全部文本内容
    public int count = 0;//字数总和
    public List<SubtitleNodeItem> items = new ArrayList<>(16);
}

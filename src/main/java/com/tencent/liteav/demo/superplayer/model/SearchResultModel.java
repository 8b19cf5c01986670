/*
 * Holds the state of one keyword search: match offsets, matching row indexes, total count, current
 * position and term.
 */
package com.tencent.liteav.demo.superplayer.model;

import java.util.ArrayList;
import java.util.List;

public class SearchResultModel {
    public List<Integer> arrayList = new ArrayList<>(16);
    public List<Integer> nodeList = new ArrayList<>(16);
    public int countAll;
    public int curIndex;
    public String txt;
}

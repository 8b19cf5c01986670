/*
 * Holds the course centre reply as three lists that are only read through getters. Any list that
 * is never filled in stays null, so callers must check for null before use.
 */
package com.alvenia.toefl.network.resp;

import com.alvenia.toefl.bean.TcourseDoDto;
import java.util.ArrayList;
import java.util.List;

/** The course centre's offers (app/courseCenter) and its course groups. */
public class CourseCenterResp {
    private List<ToeflBasi> toeflBasis;
    private List<ToeflOneVOne> toeflOneVOne;
    private ArrayList<TcourseDoDto> tcourseVos;

    public List<ToeflBasi> getToeflBasis() {
        return toeflBasis;
    }

    public List<ToeflOneVOne> getToeflOneVOne() {
        return toeflOneVOne;
    }

    public ArrayList<TcourseDoDto> getTcourseVos() {
        return tcourseVos;
    }
}

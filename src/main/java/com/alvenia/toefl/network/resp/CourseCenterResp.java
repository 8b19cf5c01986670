package com.alvenia.toefl.network.resp;

import java.util.List;

/** The course centre's offers (app/courseCenter). */
public class CourseCenterResp {
    private List<ToeflBasi> toeflBasis;
    private List<ToeflOneVOne> toeflOneVOne;

    public List<ToeflBasi> getToeflBasis() {
        return toeflBasis;
    }

    public List<ToeflOneVOne> getToeflOneVOne() {
        return toeflOneVOne;
    }
}

/*
 * Gathers one home response's banner, one-to-one, camp, course, data and knowledge sections;
 * questionIsShow falls back to 0 when absent.
 */
package com.alvenia.toefl.bean

import com.alvenia.toefl.network.resp.TcourseDo

import java.util.ArrayList

data class HomeResp(
    val bannerList: ArrayList<Banner>,
    val oneToOne: ArrayList<OneToOne>,
    val spikeTrainingCampVo: SpikeTrainingCampVo,
    val tcourseVos: ArrayList<TcourseDo>,
    val ttoeflData: DesignDataDOBean,
    val knowledge: ArrayList<FunVideoBean>,
    val questionIsShow: Int = 0
)

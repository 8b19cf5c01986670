/*
 * Groups a list of DesignDataBean entries under one branch id and name.
 */
package com.alvenia.toefl.network.resp

import java.io.Serializable
import java.util.ArrayList

data class DesignDataResp(
    val list: ArrayList<DesignDataBean>,
    val branchId: Int,
    val name: String,
):Serializable

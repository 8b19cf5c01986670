/*
 * Lists five speed multipliers from 0.5 up to 2, with SPEED_3 at 1.
 */
package com.alvenia.toefl.ui.viewmodel

enum class Speed(val speed: Float){
    SPEED_1(0.5F) ,
    SPEED_2(0.8F) ,
    SPEED_3(1F) ,
    SPEED_4(1.5F) ,
    SPEED_5(2F) ,
}

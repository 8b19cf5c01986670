package com.alvenia.toefl.ui.viewmodel

/**
 * How intensive listening plays: MODE_1 stops after each sentence, MODE_2 repeats each sentence
 * (with the loop count and interval), MODE_3 plays straight on, MODE_4 repeats the whole material.
 */
enum class PlayMode { MODE_1, MODE_2, MODE_3, MODE_4 }

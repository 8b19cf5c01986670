/*
 * Gives Gson the List<String> type so it can parse JSON string arrays.
 */
package com.alvenia.toefl.ui.viewmodel

import com.google.gson.reflect.TypeToken

/**
 * Subclassing keeps the type argument readable at runtime despite erasure.
 */
class XlxViewModelNormalizeReadingAnswerArr : TypeToken<List<String>>()

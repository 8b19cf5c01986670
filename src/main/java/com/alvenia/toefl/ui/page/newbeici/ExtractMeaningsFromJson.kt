package com.alvenia.toefl.ui.page.newbeici

import org.json.JSONArray

/** The meanings in a JSON array such as ["a sense", "another"]; anything else gives none. */
fun extractMeaningsFromJson(json: String): List<String> = runCatching {
    val array = JSONArray(json)
    (0 until array.length()).map { array.getString(it) }
}.getOrDefault(emptyList())

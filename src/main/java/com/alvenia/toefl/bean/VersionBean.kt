/*
 * Pairs a version name with a download string, and neither has a default.
 */
package com.alvenia.toefl.bean

data class VersionBean(
    val download: String,
    val versionName: String
)

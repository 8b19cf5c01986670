/*
 * Declares three fixed opaque Compose Color constants used as background colors across the UI.
 */
package com.alvenia.toefl.ui

import androidx.compose.ui.graphics.Color

val RootBg = Color(0xFFF6F6F6)
val AIBg = Color(0xFFF7F7F7)
val AIAnswerBg = Color(0xFFEFFEFF)

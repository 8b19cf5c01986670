package com.alvenia.toefl.ui.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable

/** The app's Compose theme: Material's defaults. */
@Composable
fun ToeflTheme(content: @Composable () -> Unit) = MaterialTheme(content = content)

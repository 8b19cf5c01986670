/*
 * Builds a LazyItemScope composable that casts items[index] to FeatureItem and draws it in a
 * FeatureItemCard with the given backgroundColor.
 */
package com.alvenia.toefl.ui.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.alvenia.toefl.network.resp.FeatureItem

fun featureListItemContent(
    items: List<Any>,
    backgroundColor: Color
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    FeatureItemCard((items[index] as FeatureItem), backgroundColor)
}

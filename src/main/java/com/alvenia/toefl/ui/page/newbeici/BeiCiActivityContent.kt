package com.alvenia.toefl.ui.page.newbeici

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.alvenia.toefl.R

// Shared composable content used by the BeiCi screens.
object BeiCiActivityContent {
    // Top spacing for a lazy list.
    internal val listTopSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(16.dp))
    }

    // "Liked" badge shown inside an AnimatedVisibility.
    internal val likedBadge: @Composable AnimatedVisibilityScope.() -> Unit = {
        Image(
            painterResource(R.drawable.icon_zan1),
            null,
            Modifier.padding(start = 8.dp).size(
                44.dp,
                22.dp
            )
        )
    }
}

package com.alvenia.toefl.ui.page

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

/** Consumes the leftover vertical scroll and fling so they don't reach the outer container. */
internal class BlockOuterScrollConnection : NestedScrollConnection {
    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
        // Zero on x leaves horizontal leftover unconsumed, so it still reaches parents; only
        // vertical is blocked.
        return Offset(0f, available.y)
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        // Same split for flings: vertical velocity stops here, horizontal passes on.
        return Velocity(0f, available.y)
    }
}

// Stand-in for MultiSnapRecyclerView's snap gravity: START lines the snapped item up with the
// list's start.
package com.takusemba.multisnaprecyclerview

enum class SnapGravity {
    START
}

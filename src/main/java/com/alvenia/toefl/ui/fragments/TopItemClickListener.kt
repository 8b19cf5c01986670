package com.alvenia.toefl.ui.fragments

/** A tap on a record of the Mine tab's top view opens what the card at that position opens. */
class TopItemClickListener(private val fragment: MineFragment) : (Int) -> Unit {
    override fun invoke(position: Int) = fragment.onCardItemOnclick(position)
}

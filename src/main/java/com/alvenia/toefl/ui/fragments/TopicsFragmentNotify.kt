package com.alvenia.toefl.ui.fragments

/**
 * Rebinds every content row, with no per-item diffing.
 */
internal fun TopicsFragment.notifyIndexRecordChanged() {
    contentAdapter.notifyDataSetChanged()
}

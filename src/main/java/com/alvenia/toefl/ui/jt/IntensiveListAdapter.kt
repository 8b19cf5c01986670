package com.alvenia.toefl.ui.jt

/** The intensive-listening list; ViewType says how a Children row is shown. */
class IntensiveListAdapter {
    enum class ViewType { VIEW }
}

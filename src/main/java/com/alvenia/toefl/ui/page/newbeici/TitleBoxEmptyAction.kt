package com.alvenia.toefl.ui.page.newbeici

// Default TitleBox action that does nothing.
internal object TitleBoxEmptyAction : Function0<Unit> {
    /**
     * Does nothing, so a tap that calls it has no effect.
     */
    override fun invoke() {

    }

}

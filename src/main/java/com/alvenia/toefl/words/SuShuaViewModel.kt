package com.alvenia.toefl.words

import com.alvenia.toefl.base.BaseViewModel

/** The quick-brush view model. */
class SuShuaViewModel : BaseViewModel()

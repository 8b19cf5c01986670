package com.alvenia.toefl.ui.viewmodel

// Callback that ignores the message it gets
internal val submitWritingEmailAnswersNoOp: (String) -> Unit = { }

package com.alvenia.toefl.ui.viewmodel

import com.alvenia.toefl.base.BaseViewModel

// 评测结果页面
class EvalTest32ResultViewModel : BaseViewModel() {
}

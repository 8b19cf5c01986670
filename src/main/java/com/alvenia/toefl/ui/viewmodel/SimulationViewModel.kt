/*
 * Declares no members of its own, so it offers only what BaseViewModel provides.
 */
package com.alvenia.toefl.ui.viewmodel

import com.alvenia.toefl.base.BaseViewModel

class SimulationViewModel : BaseViewModel()

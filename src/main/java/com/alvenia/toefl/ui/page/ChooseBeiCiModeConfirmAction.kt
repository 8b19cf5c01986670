/*
 * When invoked, launches a coroutine that sends the selected mode to updateConfig and passes each
 * emitted status to ChooseBeiCiModeResultCollector.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.runtime.MutableIntState
import androidx.navigation.NavController

import com.alvenia.toefl.bean.WordUpateBean
import com.alvenia.toefl.ui.viewmodel.StudyPlanViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ChooseBeiCiModeConfirmAction(
    private val coroutineScope: CoroutineScope,
    private val viewModel: StudyPlanViewModel,
    private val selectedIndex: MutableIntState,
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            viewModel.updateConfig(
                WordUpateBean().apply {
                    // The zero-based row becomes a one-based type, so selecting index 0 sends 1
                    // and index 2 sends 3.
                    reciteWordType = selectedIndex.intValue + 1
                }
            ).collect(ChooseBeiCiModeResultCollector(navController = navController))
        }
    }
}

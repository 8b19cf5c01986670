/*
 * Shows content in a Compose Dialog, placed inside a full-window Box by an alignment;
 * CommonBottomDialog pins it to the bottom centre. A tap on the empty area around the content
 * calls onDismissRequest when the properties allow it.
 */
package com.alvenia.toefl.widget

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.alvenia.toefl.utils.clickableNoRipple

@Composable
fun CommonBottomDialog(
    show: Boolean,
    onDismissRequest: () -> Unit,
    content: @Composable () -> Unit
) {
    CommonDialog(
        show = show,
        onDismissRequest = onDismissRequest,
        alignment = Alignment.BottomCenter
    ) {
        content()
    }
}

@Composable
fun CommonDialog(
    show: Boolean,
    onDismissRequest: () -> Unit,
    alignment: Alignment = Alignment.Center,
    properties: DialogProperties = DialogProperties(
        usePlatformDefaultWidth = false
    ),
    content: @Composable BoxScope.() -> Unit
) {
    // The Dialog exists only while show is true, so the caller must set show to false in
    // onDismissRequest for any dismiss to close it.
    if (show) {
        Dialog(
            onDismissRequest = onDismissRequest,
            properties = properties
        ) {
            // Because usePlatformDefaultWidth is false by default, this Box can span the whole
            // window and acts as the outside-tap area.
            Box(
                modifier =  Modifier.fillMaxSize().clickableNoRipple {
                    // Backdrop taps dismiss only if the properties allow it; the default
                    // DialogProperties leave dismissOnClickOutside true.
                    if (properties.dismissOnClickOutside) {
                        onDismissRequest.invoke()
                    }
                },
            ) {
                // Swallows clicks on the content so they don't reach the outer dismiss area
                Box(modifier =  Modifier.align(alignment).clickableNoRipple{}) {
                    content()
                } 
            }
        }
    }
}

/*
 * Closed set of UI events; ClosePage is a singleton that carries no data.
 */
package com.alvenia.toefl.bean

sealed class UiEvent {
    object ClosePage : UiEvent()
}

/*
 * Supplies a new WebSocketManager on every invoke, so callers never share an instance.
 */
package com.alvenia.toefl.ui.page

import unnamed.WebSocketManager

internal object WebSocketManagerFactory : Function0<WebSocketManager> {
    override fun invoke(): WebSocketManager = WebSocketManager()
}

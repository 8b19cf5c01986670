/*
 * Callback that delivers either a received token or an error message.
 */
package com.alvenia.toefl.network

interface TokenCallback {
    fun onTokenReceived(token: String)
    fun onError(errorMessage: String)
}

/*
 * Builds new Glide options on each call that show the default school logo while loading and on
 * error.
 */
package com.alvenia.toefl.ui.fragments

import com.bumptech.glide.request.RequestOptions
import com.alvenia.toefl.R

internal object LogoRequestOptionsFactory : () -> RequestOptions {
    override fun invoke(): RequestOptions = RequestOptions()
        .placeholder(R.drawable.school_defult_logo)
        .error(R.drawable.school_defult_logo)
}

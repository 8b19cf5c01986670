/*
 * Leaves the before and during callbacks empty and passes afterTextChanged on to TextChanged, so a
 * subclass writes only that one method.
 */
package com.galdalor.chatroom.utls;

import android.text.Editable;
import android.text.TextWatcher;

/** A TextWatcher that only reports the text after each change. */
public abstract class AfterTextChanged implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        TextChanged(s);
    }

    public abstract void TextChanged(Editable s);
}

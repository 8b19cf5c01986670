/*
 * Wraps one private SharedPreferences file. put picks the typed setter from the value's runtime
 * type and writes asynchronously with apply; getSharedPreference picks the getter from the
 * default's type. Any other type is stored and read as its toString text.
 */
package com.alvenia.toefl.utils

import android.content.Context

/** One SharedPreferences file; values are read back with the type of the default given. */
class SharedPreferencesHelper(context: Context, name: String) {
    private val sp = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun put(key: String, value: Any) {
        val editor = sp.edit()
        when (value) {
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Boolean -> editor.putBoolean(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    /**
     * The default must match the stored type: reading a key stored as Int with a Long default
     * makes SharedPreferences throw ClassCastException.
     */
    fun getSharedPreference(key: String, defaultValue: Any): Any? = when (defaultValue) {
        is String -> sp.getString(key, defaultValue)
        is Int -> sp.getInt(key, defaultValue)
        is Long -> sp.getLong(key, defaultValue)
        is Float -> sp.getFloat(key, defaultValue)
        is Boolean -> sp.getBoolean(key, defaultValue)
        else -> sp.getString(key, defaultValue.toString())
    }
}

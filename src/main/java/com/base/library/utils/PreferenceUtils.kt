/*
 * Reads and writes the default SharedPreferences: strings, booleans, and Parcelable objects stored
 * as Base64 text. Each call fetches the preferences again and saves with apply. getParcelable
 * reads through getPrefString, so a missing key and an empty string both give null.
 */
package com.base.library.utils

import android.content.Context
import android.content.SharedPreferences
import android.os.Parcel
import android.os.Parcelable
import android.preference.PreferenceManager
import android.util.Base64

object PreferenceUtils {
    private fun prefs(context: Context): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Returns "" when nothing is saved under the key.
     */
    fun getPrefString(context: Context, key: String): String = prefs(context).getString(key, "") ?: ""

    fun setPrefString(context: Context, key: String, value: String) {
        prefs(context).edit().putString(key, value).apply()
    }

    fun getPrefBoolean(context: Context, key: String, defaultValue: Boolean): Boolean =
        prefs(context).getBoolean(key, defaultValue)

    fun setPrefBoolean(context: Context, key: String, value: Boolean) {
        prefs(context).edit().putBoolean(key, value).apply()
    }

    /**
     * Saves the value as a Base64 string of its marshalled Parcel (class name included); null
     * removes the key.
     */
    fun saveParcelable(context: Context, key: String, value: Parcelable?) {
        if (value == null) {
            prefs(context).edit().remove(key).apply()
            return
        }
        val parcel = Parcel.obtain()
        try {
            // writeParcelable stores the class name ahead of the data, which lets readParcelable
            // rebuild the right type.
            parcel.writeParcelable(value, 0)
            // NO_WRAP keeps the text on one line, and getParcelable decodes with the same flag.
            val encoded = Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP)
            prefs(context).edit().putString(key, encoded).apply()
        } finally {
            // The Parcel comes from a pool, so it is recycled whether writing succeeds or throws.
            parcel.recycle()
        }
    }

    /**
     * The value saveParcelable saved under the key, or null when none is saved.
     */
    fun <T : Parcelable> getParcelable(context: Context, key: String, cls: Class<T>): T? {
        val encoded = getPrefString(context, key)
        if (encoded.isEmpty()) return null
        val bytes = Base64.decode(encoded, Base64.NO_WRAP)
        val parcel = Parcel.obtain()
        try {
            parcel.unmarshall(bytes, 0, bytes.size)
            // unmarshall leaves the position at the end of the data, so it must be rewound before
            // reading.
            parcel.setDataPosition(0)
            // The class's loader is used to find the Parcelable's CREATOR.
            return parcel.readParcelable(cls.classLoader)
        } finally {
            parcel.recycle()
        }
    }
}

/*
 * Parses JSON text into a given class with one shared Gson instance, turning the caught parse
 * failures into null instead of throwing.
 */
package com.base.library.utils

import com.google.gson.Gson
import com.google.gson.JsonParseException

object JsonUtil {
    private val gson = Gson()

    /**
     * Returns null for null, empty or malformed JSON.
     */
    fun <T> getBean(json: String?, cls: Class<T>): T? {
        if (json.isNullOrEmpty()) return null
        return try {
            gson.fromJson(json, cls)
        } catch (e: JsonParseException) {
            null
        } catch (e: IllegalStateException) {
            null
        }
    }
}

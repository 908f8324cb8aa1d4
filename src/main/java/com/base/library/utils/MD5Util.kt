/*
 * Hashes a string with MD5 and turns the 16 digest bytes into 32 hex characters.
 */
package com.base.library.utils

import java.security.MessageDigest

object MD5Util {
    /**
     * MD5 of the UTF-8 bytes as lowercase hex.
     */
    fun getMd5ValueSmall(value: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(value.toByteArray(Charsets.UTF_8))
        val sb = StringBuilder()
        for (b in digest) {
            // Masking with 0xff keeps negative bytes positive, so -1 prints as ff rather than
            // ffffffff.
            sb.append(String.format("%02x", b.toInt() and 0xff))
        }
        return sb.toString()
    }
}

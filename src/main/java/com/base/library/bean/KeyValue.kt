/*
 * An immutable key paired with a value that may be null.
 */
package com.base.library.bean

class KeyValue(val key: String, val value: String?)

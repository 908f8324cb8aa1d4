/*
 * An immutable menu entry holding a name and an Int icon.
 */
package com.base.library.bean

class MenuBean(val name: String, val icon: Int)

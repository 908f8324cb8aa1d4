package com.base.library.permission

/**
 * Result of BaseUI.requestPermission. onNeverAsk is called when a permission was refused with
 * "don't ask again"; returning false passes it on to onDenied.
 */
abstract class PermissionHandler {
    abstract fun onGranted()

    open fun onDenied() {}

    open fun onNeverAsk(): Boolean = false
}

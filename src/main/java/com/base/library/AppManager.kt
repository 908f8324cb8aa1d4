package com.base.library

import android.app.Activity

/**
 * The live activities, added in BaseUI.onCreate and removed in BaseUI.onDestroy.
 */
object AppManager {
    private val activitys = mutableListOf<Activity>()

    fun addActivity(activity: Activity) {
        activitys.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activitys.remove(activity)
    }

    fun getActivitys(): List<Activity> = ArrayList(activitys)
}

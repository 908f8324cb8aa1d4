/*
 * Holds a list of modules and filters it against a member permission record into the modules the
 * user may see. Each filter method walks `data` in order and keeps an item only when its `value`
 * equals one module's applicationId and that module's permission flag is the string "1". The
 * second filter is the same except that it never keeps the Mall module. Both return null when the
 * list or the permission record is null, and an empty list when nothing matches.
 */
package com.vallalix.app.bean

import com.base.library.bean.BaseBean
import com.fensator.app.emun.ModuleType

class OpenModuleBean : BaseBean() {
    /**
     * Can only be assigned inside the class. Null makes both filter methods return null instead of
     * an empty list.
     */
    var data: List<OpenModule>? = null
        private set

    /**
     * Each item goes through eight branches, and the first match keeps it. Flags are compared as
     * strings, so only "1" grants a module; "0", "true" or null hide it. Example: with memberCar
     * "1" and memberShop "0", items carrying Car's applicationId are kept and Mall items are
     * dropped.
     */
    fun getVisibleModel(permissionData: CategoryPermissionBean.PermissionData?): List<OpenModule>? {
        var list = data
        if (list == null) {
            return null
        }
        if (permissionData == null) {
            return null
        }
        // A new list is built on each call. It follows the order of `data` and keeps any
        // duplicates it contains.
        var visibleList = ArrayList<OpenModule>()
        for (item in list) {
            if (permissionData.memberHouse == "1" && item.value == ModuleType.Estate.applicationId) {
                visibleList.add(item)
            } else if (permissionData.memberDecoration == "1" && item.value == ModuleType.Decoration.applicationId) {
                visibleList.add(item)
            } else if (permissionData.memberCar == "1" && item.value == ModuleType.Car.applicationId) {
                visibleList.add(item)
            } else if (permissionData.memberFinancial == "1" && item.value == ModuleType.Financial.applicationId) {
                visibleList.add(item)
            } else if (permissionData.memberTourism == "1" && item.value == ModuleType.Tourism.applicationId) {
                visibleList.add(item)
            } else if (permissionData.memberInsurance == "1" && item.value == ModuleType.Insurance.applicationId) {
                visibleList.add(item)
            } else if (permissionData.memberCollege == "1" && item.value == ModuleType.SchoolOfBusiness.applicationId) {
                visibleList.add(item)
            } else if (permissionData.memberShop == "1" && item.value == ModuleType.Mall.applicationId) {
                visibleList.add(item)
            }
        }
        return visibleList
    }

    /**
     * Matches `getVisibleModel` except that it has no Mall branch. `memberShop` is never read, so
     * Mall items are left out even when that flag is "1".
     */
    fun getVisibleModelNotMemberShop(permissionData: CategoryPermissionBean.PermissionData?): List<OpenModule>? {
        val list = data
        if (list == null) {
            return null
        }
        if (permissionData == null) {
            return null
        }
        val visibleList = ArrayList<OpenModule>()
        for (item in list) {
            if (permissionData.memberHouse == "1" && item.value == ModuleType.Estate.applicationId) {
                visibleList.add(item)
            } else if (permissionData.memberDecoration == "1" && item.value == ModuleType.Decoration.applicationId) {
                visibleList.add(item)
            } else if (permissionData.memberCar == "1" && item.value == ModuleType.Car.applicationId) {
                visibleList.add(item)
            } else if (permissionData.memberFinancial == "1" && item.value == ModuleType.Financial.applicationId) {
                visibleList.add(item)
            } else if (permissionData.memberTourism == "1" && item.value == ModuleType.Tourism.applicationId) {
                visibleList.add(item)
            } else if (permissionData.memberInsurance == "1" && item.value == ModuleType.Insurance.applicationId) {
                visibleList.add(item)
            } else if (permissionData.memberCollege == "1" && item.value == ModuleType.SchoolOfBusiness.applicationId) {
                visibleList.add(item)
            }
        }
        return visibleList
    }

    /**
     * `value` is the code compared against ModuleType applicationIds. `unReadNum` and `isHide` can
     * be written from outside and are not read in this file.
     */
    class OpenModule {
        var name: String? = null
            private set
        var value: String? = null
            private set
        var unReadNum: Int = 0
        var isHide: Boolean = false
    }
}

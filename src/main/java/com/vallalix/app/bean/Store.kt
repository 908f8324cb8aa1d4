/*
 * Describes one store listing with contact details, location and up to four labels. Every field
 * can only be assigned inside the class. `labels` merges label1 to label4 into one list the first
 * time it is read.
 */
package com.vallalix.app.bean

class Store {

    //楼盘名称
    var storeName: String? = null
        private set
    //楼盘简品logo
    var picture: String? = null
        private set
    //地址
    var url: String? = null
        private set
    //楼盘地址
    var address: String? = null
        private set
    //楼盘电话
    var telephone: String? = null
        private set
    //标签1
    var label1: String? = null
        private set
    //标签2
    var label2: String? = null
        private set
    //标签3
    var label3: String? = null
        private set
    //标签4
    var label4: String? = null
        private set
    //楼盘特色介绍
    var contents: String? = null
        private set
    var distance: Double? = null
        private set
    var distanceStr: String? = null
        private set
    //城市Id
    var cityId: String? = null
        private set
    //省份Id
    var provinceId: String? = null
        private set
    //纬度
    var lat: Double? = null
        private set
    //经度
    var lng: Double? = null
        private set
    //模块
    var applicationId: String? = null
        private set
    //楼盘id
    var storeId: String? = null
        private set
    var id: String? = null
        private set

    /**
     * Stays null until `labels` is first read, and is never reset afterwards. Later reads return
     * the same list object, built from the label values present at that first read.
     */
    private var labelsList: MutableList<String>? = null

    // Non-empty labels, built once and cached
    val labels: List<String>?
        get() {
            labelsList?.let {
                return it
            }
            // Labels are added in the order label1 to label4, and null or empty ones are skipped.
            // Example: label1 "A", label2 "", label3 null and label4 "B" give ["A", "B"].
            labelsList = ArrayList()
            label1?.let {
                if (it.isNotEmpty()) {
                    labelsList!!.add(it)
                }
            }
            label2?.let {
                if (it.isNotEmpty()) {
                    labelsList!!.add(it)
                }
            }
            label3?.let {
                if (it.isNotEmpty()) {
                    labelsList!!.add(it)
                }
            }
            label4?.let {
                if (it.isNotEmpty()) {
                    labelsList!!.add(it)
                }
            }
            // Always non-null at this point, even though the property type allows null. With no
            // usable labels the result is an empty list.
            return labelsList
        }
}

/*
 * Carries a new house's details under data. getBanner turns the VR link, the video link and the
 * pictures into banner pages. It builds a fresh list on each call from vr, video and pictureList.
 */
package com.vallalix.estate.bean

import com.base.library.bean.BaseBean
import com.base.library.bean.KeyValue

/**
 * The details of a new house.
 */
class HouseDetailsNewBean : BaseBean() {
    val data: NewHouseDetails? = null

    class NewHouseDetails {
        var id: String? = null
        var name: String? = null
        var address: String? = null
        var logo: String? = null
        /**
         * Both default to 0.0, so a missing coordinate cannot be told apart from a real 0.0.
         */
        var lat: Double = 0.0
        var lng: Double = 0.0

        var vr: String? = null
        var video: String? = null
        var pictureList: List<String>? = null

        var saleStatusText: String? = null
        var useTypeText: String? = null
        var unitPrice: String? = null
        var refUnitPrice: String? = null
        var tagList: List<String>? = null
        var totalPriceRange: String? = null
        var saleHouseDemo: String? = null
        var houseArea: String? = null
        var routeInfo: String? = null
        var newOpenInfo: String? = null
        var returnHouseTime: String? = null
        var buildingType: String? = null
        var buildingYear: String? = null
        var baseDecorate: String? = null
        var greenRate: String? = null
        var houseCount: String? = null
        var coveredArea: String? = null
        var volumeRate: String? = null
        var propertyCost: String? = null
        var propertyName: String? = null
        var carNum: String? = null
        var parkingRate: String? = null
        var saleAddress: String? = null
        var saleLicense: String? = null
        var developer: String? = null
        var investor: String? = null
        var floorInfo: String? = null
        var jobProgress: String? = null
        var arroundInfo: String? = null

        /**
         * These default to false and 0 when unset.
         */
        var isFav: Boolean = false
        var favCount: Int = 0

        var shareUrl: String? = null
        var shareUrl2: String? = null
        var shareIcon: String? = null
        var shareTitle: String? = null
        var shareDesc: String? = null

        /**
         * The banner pages: the VR page (key "VR") and the video page (key "VIDEO") when there is
         * one, each showing the first picture, then one page per picture (key "PICTURE").
         */
        fun getBanner(): List<KeyValue> {
            // This is null when pictureList is null or empty, and then the VR and VIDEO pages
            // carry a null picture.
            val cover = pictureList?.firstOrNull()
            val banner = ArrayList<KeyValue>()
            // An empty or null vr skips its page; the same holds for video below.
            if (!vr.isNullOrEmpty()) {
                banner.add(KeyValue("VR", cover))
            }
            if (!video.isNullOrEmpty()) {
                banner.add(KeyValue("VIDEO", cover))
            }
            // Example: vr set, video empty, pictureList [a, b] gives VR(a), PICTURE(a),
            // PICTURE(b), so the pictures start at index 1.
            pictureList?.forEach {
                banner.add(KeyValue("PICTURE", it))
            }
            // With no vr, no video and no pictures, the list is empty.
            return banner
        }
    }
}

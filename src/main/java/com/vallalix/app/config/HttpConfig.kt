package com.vallalix.app.config

import com.google.gson.JsonObject
import com.fensator.app.config.BaseHttpConfig

/**
 * Endpoints of the app screens. createJsonParams, balance and sign come from BaseHttpConfig.
 */
object HttpConfig : BaseHttpConfig() {

    // The inherited val cities already owns the JVM name getCities, so this one is renamed there.
    @JvmName("getCitiesUrl")
    fun getCities(): String = cities

    //api/Member/GetBalanceRecord -> RecordBean; params type, page, pageSize
    fun record(params: JsonObject) = sign("$AppUrl/api/Member/GetBalanceRecord", params)

    //api/Member/Withdraw -> BaseBean; params cardId, amount, payPassword
    fun withdraw(params: JsonObject) = sign("$AppUrl/api/Member/Withdraw", params)

    //api/Member/GetBankCardList -> BankCardBean
    fun bankCards(params: JsonObject) = sign("$AppUrl/api/Member/GetBankCardList", params)

    //api/Base/GetHomeMenu -> BannerBean
    fun homeMenu(params: JsonObject) = sign("$AppUrl/api/Base/GetHomeMenu", params)

    //api/Base/GetHomeChildModule -> BannerBean
    fun homeChildModule(params: JsonObject) = sign("$AppUrl/api/Base/GetHomeChildModule", params)

    //api/Store/GetNearbyStorePageList -> StoreListBean; params lat, lng, page, pageSize
    fun nearbyStore(params: JsonObject) = sign("$AppUrl/api/Store/GetNearbyStorePageList", params)

    //api/Base/GetHomeRecommend -> AppHomeRecommendBean
    fun homeRecommend(params: JsonObject) = sign("$AppUrl/api/Base/GetHomeRecommend", params)
}

package com.vallalix.estate.config

import com.google.gson.JsonObject
import com.vallalix.estate.enum_.HouseType
import com.fensator.app.config.BaseHttpConfig

/**
 * The estate endpoints, on the BaseHttpConfig host. Each function returns the signed URL for the
 * given params. The per-type lists differ only in the path segment of the house type.
 */
object HttpConfig : BaseHttpConfig() {

    private fun path(type: HouseType) = when (type) {
        HouseType.New -> "NewHouse"
        HouseType.Second -> "SaleHouse"
        HouseType.Rental -> "RentHouse"
    }

    //api/House/GetNewHouseDetail
    fun newHouseDetails(params: JsonObject) = sign("$AppUrl/api/House/GetNewHouseDetail", params)

    //api/House/GetNewCommercialHouseDetail
    fun newCommercialHouseDetails(params: JsonObject) = sign("$AppUrl/api/House/GetNewCommercialHouseDetail", params)

    //api/House/GetNewHouseModelList
    fun newHouseModel(params: JsonObject) = sign("$AppUrl/api/House/GetNewHouseModelList", params)

    //api/House/GetNewHouseBuildingInfo
    fun newHouseLouDongInfo(params: JsonObject) = sign("$AppUrl/api/House/GetNewHouseBuildingInfo", params)

    //api/House/GetNewHouseArticleList (SaleHouse, RentHouse)
    fun houseArticleList(type: HouseType, params: JsonObject) = sign("$AppUrl/api/House/Get${path(type)}ArticleList", params)

    //api/House/GetNewHouseAdviserList (SaleHouse, RentHouse)
    fun houseAdviserList(type: HouseType, params: JsonObject) = sign("$AppUrl/api/House/Get${path(type)}AdviserList", params)

    //api/House/GetNewHouseEvaluateList (SaleHouse, RentHouse)
    fun houseEvaluateList(type: HouseType, params: JsonObject) = sign("$AppUrl/api/House/Get${path(type)}EvaluateList", params)

    //api/House/AddNewHouseEvaluate (SaleHouse, RentHouse)
    fun houseEvaluatePost(type: HouseType, params: JsonObject) = sign("$AppUrl/api/House/Add${path(type)}Evaluate", params)

    //api/House/GetNewHouseQuestionList (SaleHouse, RentHouse)
    fun houseIssueList(type: HouseType, params: JsonObject) = sign("$AppUrl/api/House/Get${path(type)}QuestionList", params)

    //api/Common/GetSharePicture
    fun loadSharePicture(params: JsonObject) = sign("$AppUrl/api/Common/GetSharePicture", params)

    //api/Member/AddCollect, api/Member/CancelCollect
    fun collect(add: Boolean, params: JsonObject) = sign(if (add) "$AppUrl/api/Member/AddCollect" else "$AppUrl/api/Member/CancelCollect", params)

    //api/House/GetAgentStoreHouseList
    fun getStoreHouseList(params: JsonObject) = sign("$AppUrl/api/House/GetAgentStoreHouseList", params)
}

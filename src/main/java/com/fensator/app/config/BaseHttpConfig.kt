/*
 * Builds and signs request URLs for the backend at AppUrl. Each endpoint method passes its path
 * and the caller's params to sign. sign appends the login token (or a placeholder when no login is
 * set), a millisecond timestamp, a random nonce, and an MD5 of those three joined with the params'
 * JSON text. createJsonParams builds the shared body fields from the application's login and city
 * state. Both sign and createJsonParams are open, so a subclass can change either.
 */
package com.fensator.app.config

import com.base.library.utils.MD5Util
import com.google.gson.JsonObject
import com.fensator.app.VallaLixApplication
import java.util.Calendar
import java.security.SecureRandom

open class BaseHttpConfig {
    val AppUrl="http://api.example"

    /**
     * These fixed URLs are plain strings with no signature, unlike the URLs the methods build.
     */
    val cities: String = AppUrl+"/api/Base/GetCity"

    val areas: String = AppUrl+"/api/Base/GetProvinceCity"

    val GetGasTypeList: String = AppUrl+"/api/Gas/GetGasTypeList"

    val GetGasParameter: String = AppUrl+"/api/Gas/GetGasParameter"

    open fun sign(url:String, params: JsonObject): String {
        val token = VallaLixApplication.loginData?.token ?: "faketoken"
        val timestamp = Calendar.getInstance().timeInMillis
        // nextInt(999999999) gives a value from 0 to 999999998.
        val nonce = SecureRandom().nextInt(999999999)
        // The signed input is plain string concatenation with the params' JSON text, e.g. token
        // abc, timestamp 1000, nonce 7 and params {} give abc10007{}.
        val sign = token + timestamp + nonce + params
        val md5Sign = MD5Util.getMd5ValueSmall(sign)
        return url + "?token=" + token + "&timestamp=" + timestamp + "&nonce=" + nonce + "&sign=" + md5Sign
    }

    open fun createJsonParams(): JsonObject {
        val json = JsonObject()
        // When no login or city is set, Gson's addProperty stores a JSON null for that key.
        json.addProperty("token", VallaLixApplication.loginData?.token)
        json.addProperty("cityName", VallaLixApplication.city?.areaName)
        json.addProperty("client",1)
        json.addProperty("appVersion","2.28")
        return json
    }
    //api/Member/GetMessageIndex
    fun getNotice(params: JsonObject): String {
        // Each endpoint method below joins AppUrl with its path and signs it with the caller's
        // params.
        return sign("$AppUrl/api/Member/GetMessageIndex", params)
    }
    //api/Member/OutLogin
    fun outLogin(params: JsonObject): String {
        return sign("$AppUrl/api/Member/OutLogin", params)
    }
    //api/Base/GetTagListByClass
    fun calculatorFilter(params: JsonObject): String {
        return sign("$AppUrl/api/Base/GetTagListByClass", params)
    }
    //api/Base/GetHouseCalculation
    fun calculatorCount(params: JsonObject): String {
        return sign("$AppUrl/api/Base/GetHouseCalculation", params)
    }
    //api/Member/SendVerifyCode
    fun getVerify(params: JsonObject): String {
        return sign("$AppUrl/api/Member/SendVerifyCode", params)
    }
    //api/Member/GetMemberInfo
    fun userInfo(params: JsonObject): String {
        return sign("$AppUrl/api/Member/GetMemberInfo", params)
    }
    //api/Member/EditMemberInfo
    fun userInfoEdit(params: JsonObject): String {
        return sign("$AppUrl/api/Member/EditMemberInfo", params)
    }
    //api/Member/SetPayPassword
    fun payPassReset(params: JsonObject): String {
        return sign("$AppUrl/api/Member/SetPayPassword", params)
    }
    //api/Account/GetBalance
    fun balance(params: JsonObject): String {
        return sign("$AppUrl/api/Account/GetBalance", params)
    }
    //api/Base/GetConsumerHotline
    fun servicePhone(params: JsonObject): String {
        return sign("$AppUrl/api/Base/GetConsumerHotline", params)
    }
    //api/Gas/GetGasParameter
    fun getGasParameter(params: JsonObject): String {
        return sign("$AppUrl/api/Gas/GetGasParameter", params)
    }
    //api/Gas/GetPageList
    fun getGasPageList(params: JsonObject): String {
        return sign("$AppUrl/api/Gas/GetPageList", params)
    }
    //api/Gas/GetGasInfo
    fun getGasInfo(params: JsonObject): String {
        return sign("$AppUrl/api/Gas/GetGasInfo", params)
    }
    //api/Gas/AddOrder
    fun getAddOrder(params: JsonObject): String {
        return sign("$AppUrl/api/Gas/AddOrder", params)
    }
}

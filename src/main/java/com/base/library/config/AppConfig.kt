/*
 * Holds the string keys shared across the app. LocationManager saves the last location under
 * loaction, and HomeUI reads Hobby.
 */
package com.base.library.config

object AppConfig {
    const val Event="Event"
    const val Index="Index"

    const val Url="Url"
    const val Enable="Enable"
    const val Title="Title"

    //用户兴趣爱好
    const val Hobby="Hobby"

    //登入数据
    const val loginData="loginData"
    //用户信息
    const val userInfo="userInfo"
    const val citiesJson="citiesJson"
    const val AreaList="AreaList"

    //定位数据
    const val loaction="loaction"

    //存储市
    const val city="city"

    /**
     * IM登录信息
     */
    const val IMLoginInfo="IMLoginInfo"
}

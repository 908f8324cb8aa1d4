/*
 * Lists the catalogue entries, each with an English subtitle, a Chinese name, an applicationId
 * string and a sort value.
 */
package com.vallalix.app.emun

/**
 * 目录类型
 */
enum class CatalogueType(val subTitle: String, val typeName : String, val applicationId : String, val sort : Int){
    /**
     * Each sort value equals its declaration position, from 0 to 7.
     */
    Estate("Real estate","房产","MemberHouse",0),
    Decoration("Decorate","装修","MemberDecoration",1),
    Car("The car","汽车","MemberCar",2),
    Financial("Financial","财富中心","MemberFinancial",3),
    Tourism("Tourism","社区旅游","MemberTourism",4),
    Insurance("Insurance","保险","MemberInsurance",5),
    SchoolOfBusiness("School of business","商学院","MemberSchool",6),
    Mall("Mall","社区电商","MemberShop",7),
}

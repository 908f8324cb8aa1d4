package com.fensator.app.emun

/**
 * 模块类型: the application ids that the server sends with modules and banners (the same ids as
 * com.vallalix.app.emun.CatalogueType, plus Articles).
 */
enum class ModuleType(val applicationId: String) {
    Estate("MemberHouse"),
    Decoration("MemberDecoration"),
    Car("MemberCar"),
    Financial("MemberFinancial"),
    Tourism("MemberTourism"),
    Insurance("MemberInsurance"),
    SchoolOfBusiness("MemberSchool"),
    Mall("MemberShop"),
    Articles("Articles"),
}

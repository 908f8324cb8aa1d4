/*
 * Turns module codes and banner entries into screen launches. `openBigModule` maps a top-level
 * module code to that module's home screen. `openChildModule` routes a banner entry first by link
 * target, then by applicationId, then by code. `openChildModuleOf` gives callers that pass the
 * context as an argument the same routing. Each returns true once a screen has been started and
 * false when nothing matched, so callers can fall back.
 */
package com.vallalix.app.config

import android.content.Context
import android.content.Intent

import com.base.library.ui.BaseUI
import com.vallalix.mall.ui.MallWebUI
import com.vallalix.app.ui.AppArticlesHomeUI
import com.vallalix.app.ui.GroupOilUI
import com.vallalix.app.ui.OnlineExpoTradingCenterUi
import com.vallalix.car.ui.CarHomeUI
import com.vallalix.college.ui.CollegeHomeUi
import com.vallalix.decoration.ui.DecorationHomeUI
import com.vallalix.decoration.ui.FreeDesignUI
import com.vallalix.decoration.ui.FreeQuoteUI
import com.vallalix.decoration.ui.QuanWuUI
import com.vallalix.estate.enum_.HouseType
import com.vallalix.estate.ui.CyclopediaUI
import com.vallalix.estate.ui.EstateCalculatorUI
import com.vallalix.estate.ui.EstateHomeUI
import com.vallalix.estate.ui.EstateIssueHomeUI
import com.vallalix.estate.ui.EstateMapHouseUI
import com.vallalix.estate.ui.HouseFindUI
import com.vallalix.estate.ui.HouseListUI
import com.vallalix.estate.ui.HouseSellUI
import com.vallalix.estate.ui.RentalEditUI
import com.vallalix.financial.ui.FinancialHomeUI
import com.vallalix.insurance.ui.InsuranceHomeUI
import com.vallalix.mall.ui.MallHomeUI
import com.melvorio.ZxhzSearchResultUI
import com.fensator.app.bean.AppBanner
import com.fensator.app.emun.ModuleType
import com.melvorio.ZxhzHomeUI
import com.zxw.ui.ZxwHomeUI

/**
 * Compares `code` with each module's applicationId in turn, and the first match starts that
 * module's home screen. Tourism and Financial-style modules without a branch here, as well as null
 * or unknown codes, start nothing and return false.
 */
fun Context.openBigModule(code: String?): Boolean {
    when {
        code == ModuleType.Estate.applicationId -> EstateHomeUI.start(this);
        code == ModuleType.Mall.applicationId -> MallHomeUI.start(this)
        code == ModuleType.Decoration.applicationId -> DecorationHomeUI.start(this);
        code == ModuleType.Car.applicationId -> CarHomeUI.start(this)
        code == ModuleType.Insurance.applicationId -> InsuranceHomeUI.start(this)
        code == ModuleType.Financial.applicationId -> FinancialHomeUI.start(this)
        code == ModuleType.SchoolOfBusiness.applicationId -> CollegeHomeUi.start(this)
        code == ModuleType.Articles.applicationId -> AppArticlesHomeUI.startUI(this,"0")
        else -> {
            return false
        }
    }
    // Reached only after one branch has started a screen.
    return true
}
// The adapters call it with the context as first argument; the JVM name keeps it apart from the
// extension, which compiles to the same signature.
@JvmName("openChildModuleOf")
fun openChildModule(context: Context, childModule: AppBanner) = context.openChildModule(childModule)

/**
 * Routes a banner entry to a screen. Order matters: a target of "verlink" or "link" opens the url
 * in MallWebUI before applicationId is checked at all. Inside a module, code picks the screen, and an
 * unknown code returns false.
 */
fun Context.openChildModule(childModule: AppBanner): Boolean {
    // Both link targets make the same call. The title and url are passed through as given, and
    // applicationId and code are ignored.
    if (childModule.target == "verlink") {
        MallWebUI.start(this, childModule.title, childModule.url)
    } else if (childModule.target == "link") {
        MallWebUI.start(this, childModule.title, childModule.url)
    } else if (childModule.applicationId == ModuleType.Estate.applicationId) {
        // A code equal to the Estate applicationId opens the module home. Named codes open
        // specific screens, and the three list codes differ only in the HouseType passed.
        when {
            childModule.code == ModuleType.Estate.applicationId -> EstateHomeUI.start(this)
            childModule.code == "NewHouse" -> HouseListUI.start(this, HouseType.New)
            childModule.code == "SaleHouse" -> HouseListUI.start(this, HouseType.Second)
            childModule.code == "RentHouse" -> HouseListUI.start(this, HouseType.Rental)
            childModule.code == "RentalReg" -> RentalEditUI.startUI(this)
            childModule.code == "SellHouseReg" -> HouseSellUI.startUI(this)
            childModule.code == "FindHouse" -> HouseFindUI.startUI(this)
            childModule.code == "Questions" -> EstateIssueHomeUI.startUI(this)
            childModule.code == "Baike" -> CyclopediaUI.startUI(this)
            // Casts the context to BaseUI. Any other context, such as an application context,
            // throws ClassCastException here.
            childModule.code == "Map" -> EstateMapHouseUI.start(this as BaseUI, HouseType.New)
            childModule.code == "HouseCalculation" -> EstateCalculatorUI.startUI(this)
            else -> return false
        }
    } else if (childModule.applicationId == ModuleType.Mall.applicationId) {
        // This branch never returns false. Any code other than the home code or "expo" opens the
        // search result screen, passing the entry's name.
        when {
            childModule.code == ModuleType.Mall.applicationId -> MallHomeUI.start(this)
            // The expo screen is started with a plain explicit Intent rather than a start helper.
            childModule.code == "expo" -> startActivity(Intent(this, OnlineExpoTradingCenterUi::class.java))
            else -> ZxhzSearchResultUI.startUI(this, childModule.name)
        }
    } else if (childModule.applicationId == ModuleType.Decoration.applicationId) {
        when {
            childModule.code == ModuleType.Decoration.applicationId -> DecorationHomeUI.start(this);
            childModule.code == "ApplyQuote" -> FreeQuoteUI.startUI(this)
            childModule.code == "ApplyDesign" -> FreeDesignUI.startUI(this)
            childModule.code == "QuanWu" -> QuanWuUI.startUI(this)
            else -> return false
        }
    } else if (childModule.applicationId == ModuleType.Articles.applicationId) {
        when {
            childModule.code == ModuleType.Articles.applicationId -> AppArticlesHomeUI.startUI(this,"0");
            else -> return false
        }
    } else if (childModule.applicationId == ModuleType.SchoolOfBusiness.applicationId) {
        // `code` is ignored here, so every SchoolOfBusiness entry opens the college home.
        CollegeHomeUi.start(this, 0)
    } else if (childModule.applicationId == "Gas") {
        when (childModule.code) {
            "Gas" -> GroupOilUI.start(this)
            else -> return false
        }
    } else if (childModule.applicationId == "EXPO") {
        when (childModule.code) {
            "EXPO" -> ZxhzHomeUI.start(this)
            else -> return false
        }
    } else if (childModule.applicationId == "ZXW") {
        when (childModule.code) {
            "ZXW" -> ZxwHomeUI.start(this)
            else -> return false
        }
    } else {
        // An unknown or null applicationId starts nothing.
        return false
    }
    return true
}

/*
 * Parses a module list and a permission-flag object with JsonUtil, then checks which modules the
 * bean reports as visible.
 */
package com.vallalix.app.bean

import com.base.library.utils.JsonUtil
import com.fensator.app.emun.ModuleType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The visible modules: those the server offers whose permission flag is "1", in the server's order. */
class OpenModuleBeanTest {
    /**
     * Six modules in the server's order, whose value strings are compared with ModuleType
     * application ids.
     */
    private val modules = JsonUtil.getBean("""{"code":200,"data":[
        {"name":"商城","value":"MemberShop"},{"name":"房产","value":"MemberHouse"},{"name":"汽车","value":"MemberCar"},
        {"name":"商学院","value":"MemberSchool"},{"name":"资讯","value":"Articles"},{"name":"旅游","value":"MemberTourism"}]}""",
        OpenModuleBean::class.java)!!

    private fun flags(json: String) = JsonUtil.getBean("""{"code":200,"data":$json}""", CategoryPermissionBean::class.java)!!.data

    @Test
    fun onlyModulesFlaggedOneAreVisible() {
        // MemberShop, MemberHouse and MemberSchool (through memberCollege) are "1". MemberCar is
        // "0", MemberTourism is null and Articles has no flag, so three modules remain in server
        // order.
        val flags = flags("""{"memberShop":"1","memberHouse":"1","memberCar":"0","memberCollege":"1","memberTourism":null}""")
        assertEquals(listOf(ModuleType.Mall, ModuleType.Estate, ModuleType.SchoolOfBusiness).map { it.applicationId },
            modules.getVisibleModel(flags)!!.map { it.value })
        // the variant without the shop flag never shows the mall
        assertEquals(listOf(ModuleType.Estate, ModuleType.SchoolOfBusiness).map { it.applicationId },
            modules.getVisibleModelNotMemberShop(flags)!!.map { it.value })
        // Without flags, the result is null rather than an empty list.
        assertNull(modules.getVisibleModel(null))
    }
}

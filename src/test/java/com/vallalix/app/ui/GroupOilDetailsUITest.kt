/*
 * Opens the group-oil details of station GS01 at a fixed location, asking for oil 0# under the
 * diesel group. It checks that the group, oil and gun grids preselect those choices, and that the
 * order button is enabled only once a gun is picked. Picking another group takes that group's
 * first oil and clears the gun. Ordering then starts the web payment page on the test server's pay
 * path. A second test checks that navigation shows a toast until a map app package is installed.
 */
package com.vallalix.app.ui

import android.content.pm.PackageInfo
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.view.View
import com.baidu.mapapi.model.LatLng
import com.fensator.app.VallaLixApplication
import com.vallalix.app.AppUITest
import com.vallalix.app.R
import com.vallalix.mall.ui.MallWebUI
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class GroupOilDetailsUITest : AppUITest() {

    private fun details(): GroupOilDetailsUI {
        // A fixed location is set before each open, so both tests start from the same coordinates.
        VallaLixApplication.latLng = LatLng(30.5728, 104.0668)
        val ui = open(GroupOilDetailsUI::class.java, "ID" to "GS01", "KEYWORD" to "0#", "TITLE" to "柴油")
        // Returns only once the content view is shown, so callers assert on loaded grids.
        until { ui.findViewById<View>(R.id.contentView).isShown }
        return ui
    }

    private fun GroupOilDetailsUI.grid(id: Int) = findViewById<RecyclerView>(id)

    /**
     * Keeps the names of rows whose child view at the same index i is selected; this works only
     * while every row is laid out as a child.
     */
    private fun GroupOilDetailsUI.picked(id: Int) = rows(grid(id), R.id.tvName).filterIndexed { i, _ -> grid(id).getChildAt(i).isSelected }

    @Test
    fun detailsPreselectTheAskedOilAndAGunOrderOpensThePayment() {
        val ui = details()
        assertTrue(texts(ui.root).containsAll(listOf("东方石化人民南路站", "成都市武侯区人民南路四段12号", "¥6.70", "¥7.18")))
        expectRows(ui.grid(R.id.rv1), R.id.tvName, listOf("汽油", "柴油"))
        assertEquals(listOf("柴油"), ui.picked(R.id.rv1))
        assertEquals(listOf("0#"), ui.picked(R.id.rv2))
        expectRows(ui.grid(R.id.rv3), R.id.tvName, listOf("5号"))
        val post = ui.findViewById<View>(R.id.btnPost)
        // No gun is picked yet, so ordering is blocked.
        assertFalse(post.isEnabled)
        ui.root.tap("5号")
        assertTrue(post.isEnabled)
        // another group takes its first oil and drops the gun
        ui.root.tap("汽油")
        expectRows(ui.grid(R.id.rv2), R.id.tvName, listOf("92#", "95#"))
        assertEquals(listOf("92#"), ui.picked(R.id.rv2))
        expectRows(ui.grid(R.id.rv3), R.id.tvName, listOf("1号", "2号"))
        assertFalse(post.isEnabled)
        ui.root.tap("95#")
        expectRows(ui.grid(R.id.rv3), R.id.tvName, listOf("3号", "4号"))
        ui.root.tap("4号")
        assertEquals(listOf("4号"), ui.picked(R.id.rv3))
        post.click()
        until { shadowOf(app).peekNextStartedActivity() != null }
        // The payment URL has to begin with the server's URL followed by /pay/GO.
        assertTrue(started(MallWebUI::class).getStringExtra("URL")!!.startsWith(server.url() + "/pay/GO"))
    }

    @Test
    fun navigationOffersTheInstalledMapsElseAToast() {
        val ui = details()
        ui.root.tap("导航")
        assertEquals("没有可导航软件", toast())
        // Installing the package in the shadow package manager makes the next tap offer a chooser
        // dialog instead of the toast.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.autonavi.minimap" })
        ui.root.tap("导航")
        dialogView().tap("高德地图")
        val nav = nextStarted()!!
        assertEquals("com.autonavi.minimap", nav.`package`)
        // The destination name in the launched URI is the station address, URI-encoded.
        assertTrue(nav.data.toString().contains("dname=" + Uri.encode("成都市武侯区人民南路四段12号")))
    }
}

package testsupport

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import com.base.library.AppManager
import com.fensator.app.VallaLixApplication
import com.fensator.app.bean.LoginBean
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import stubapi.ApiServer
import java.io.File
import java.nio.file.Files
import java.util.concurrent.TimeUnit

/**
 * Base of the screen tests: a fresh stub API server for each test, the app pointed at it through the
 * host setting, the location stand-in given a fix, and helpers that let the main looper run while the
 * HTTP answers arrive.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    protected lateinit var server: ApiServer
    protected val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        server = ApiServer.start(0)
        System.setProperty("vallalix.api", server.url())
        System.setProperty("vallalix.location", "30.5728,104.0668,成都市")
    }

    @After
    fun stopServer() {
        shown.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        AppManager.getActivitys().forEach { AppManager.removeActivity(it) }
        server.stop()
    }

    /** Restarts the stub server on a copy of its data changed by [edit]. */
    protected fun serveEdited(edit: (JsonObject) -> Unit) {
        server.stop()
        val db = JsonParser.parseString(File("stubs/data/api.json").readText()).asJsonObject
        edit(db)
        val dir = Files.createTempDirectory("api").toFile()
        File(dir, "data").mkdirs()
        File(dir, "data/api.json").writeText(db.toString())
        System.setProperty("vallalix.stubs.dir", dir.path)
        try {
            server = ApiServer.start(0)
        } finally {
            System.clearProperty("vallalix.stubs.dir")
        }
        System.setProperty("vallalix.api", server.url())
    }

    /** The screens opened through [open], closed after each test. */
    protected val shown = mutableListOf<ActivityController<*>>()

    protected fun <T : Activity> open(cls: Class<T>, vararg extras: Pair<String, Any?>): T =
        launch(cls, *extras).also { shown.add(it) }.get().also { settle(300) }

    /** Opens the screen a started intent asks for. */
    @Suppress("UNCHECKED_CAST")
    protected fun <T : Activity> open(intent: Intent?): T {
        val cls = Class.forName(intent!!.component!!.className) as Class<T>
        return Robolectric.buildActivity(cls, intent).setup().also { shown.add(it) }.get().also { settle(300) }
    }

    /** Logs in as the login screen does. */
    protected fun login() = VallaLixApplication.setLoginData(app, LoginBean.LoginData().apply { token = "T1" })

    /** Runs the main looper (and the clock, by [stepMs] a round) until [done] holds or 5 s have passed. */
    protected fun waitFor(stepMs: Long = 0, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(stepMs, TimeUnit.MILLISECONDS)
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    /** Lets pending HTTP answers arrive for a while without a condition. */
    protected fun settle(ms: Long = 600) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
    }

    protected fun <T : Activity> launch(cls: Class<T>, vararg extras: Pair<String, Any?>): ActivityController<T> {
        val intent = Intent(app, cls)
        for ((key, value) in extras) {
            when (value) {
                is String -> intent.putExtra(key, value)
                is Int -> intent.putExtra(key, value)
                is java.io.Serializable -> intent.putExtra(key, value)
            }
        }
        return Robolectric.buildActivity(cls, intent).setup()
    }

    protected fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    protected fun until(done: () -> Boolean) = check(waitFor(20, done)) { "timed out" }

    protected fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    protected fun dialog(): Dialog? = ShadowDialog.getLatestDialog()

    protected fun dialogView(): View = dialog()!!.window!!.decorView

    protected val Activity.root: View get() = window.decorView

    /** The first shown TextView under [root] whose text is [text]. */
    protected fun findText(root: View, text: String): View {
        fun find(v: View): View? {
            if (!v.isShown) return null
            if (v is TextView && v.text.toString() == text) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        return find(root) ?: throw AssertionError("no \"$text\" in ${texts(root)}")
    }

    /** The texts of the visible TextViews under [view]. */
    protected fun texts(view: View): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView && v.text.isNotEmpty()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return out
    }
}

/*
 * Lets the user type an evaluation and posts it with the house id and type taken from the
 * launching intent. onCreate sets up the title bar and puts a click listener on the post button.
 * post checks the trimmed text, builds the JSON body and sends it through dialogJsonHttp. The
 * callback either ends the screen with RESULT_OK or reports the error.
 */
package com.vallalix.estate.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.base.library.bean.BaseBean
import com.base.library.setMultipleClick
import com.base.library.showError
import com.base.library.showToast
import com.base.library.utils.JsonUtil
import com.vallalix.estate.R
import com.vallalix.estate.config.HttpConfig
import com.vallalix.estate.enum_.HouseType

/**
 * Posting an evaluation of the house under "ID" (of the type under "Type"). A successful post ends
 * the screen with RESULT_OK, so the opener can reload its evaluations.
 */
class EvaluatePostUI : EstateFullActionBarOrangeUI() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_estate_evaluate_post)
        titleHelper.showBack(true, 0)
        titleHelper.showTitle(true, "写评价")
        findViewById<TextView>(R.id.btnPost).setMultipleClick {
            post()
        }
    }

    private fun post() {
        val content = findViewById<EditText>(R.id.etContent).text.toString().trim()
        // Blank or whitespace-only text stops here with a toast, before any request is made.
        if (content.isEmpty()) {
            showToast("请输入评价内容")
            return
        }
        val json = HttpConfig.createJsonParams()
        json.addProperty("id", intent.getStringExtra("ID"))
        json.addProperty("content", content)
        // The cast throws if the screen was opened without a HouseType under Type; start puts the
        // non-null houseType it is given.
        val houseType = intent.getSerializableExtra("Type") as HouseType
        dialogJsonHttp(true, HttpConfig.houseEvaluatePost(houseType, json), json) { isSuccess, result ->
            val bean = JsonUtil.getBean(result, BaseBean::class.java)
            // Success needs three things: the request succeeded, the body parsed into a bean, and
            // the bean's own httpCheck passed. Anything else goes to showError with the raw result
            // and the bean, which may be null.
            if (isSuccess && bean != null && bean.httpCheck()) {
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                showError(result, bean)
            }
        }
    }

    companion object {
        fun start(activity: Activity, houseType: HouseType, houseId: String?, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, EvaluatePostUI::class.java).apply {
                putExtra("Type", houseType)
                putExtra("ID", houseId)
            }, requestCode)
        }
    }
}

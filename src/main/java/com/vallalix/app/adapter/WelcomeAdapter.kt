/*
 * A pager adapter over three guide images inflates one page per position. Only the last page shows
 * its enter button. Tapping that button stores APP_isFirst as false, opens the home screen and
 * finishes the hosting activity. Each page view is its own key object: it is added on instantiate
 * and removed on destroy.
 */
package com.vallalix.app.adapter

import android.app.Activity
import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.base.library.utils.PreferenceUtils
import com.vallalix.app.R
import com.vallalix.app.ui.AppHomeUI

/**
 * Guide pages of the first launch. The last page's button marks the guide as seen and opens home.
 */
class WelcomeAdapter(private val activity: Activity) : PagerAdapter() {
    private val guides = intArrayOf(R.mipmap.app_guide_1, R.mipmap.app_guide_2, R.mipmap.app_guide_3)

    override fun getCount() = guides.size

    /**
     * This works because instantiateItem returns the page view itself as the key object.
     */
    override fun isViewFromObject(v: View, obj: Any) = v === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(activity).inflate(R.layout.item_app_welcome_guide, container, false)
        view.findViewById<ImageView>(R.id.ivGuide).setImageResource(guides[position])
        val btnEnter = view.findViewById<View>(R.id.btnEnter)
        // Other pages keep the button's visibility from the item layout and get no listener.
        if (position == guides.size - 1) {
            btnEnter.visibility = View.VISIBLE
            btnEnter.setOnClickListener {
                PreferenceUtils.setPrefBoolean(activity, "APP_isFirst", false)
                AppHomeUI.start(activity)
                activity.finish()
            }
        }
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
}

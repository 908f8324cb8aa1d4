/*
 * Turns a tap on a tab into a scroll runnable posted to scrollView. The tab's Int tag is mapped to
 * a section, and that mapping depends on which optional sections have items: there are four
 * positions when neither news nor house models have items, five when only one has items, and six
 * when both do. This listener passes itself to each runnable as the TabSelectHost.
 */
package com.vallalix.estate.ui

import android.support.design.widget.AppBarLayout
import android.support.v4.widget.NestedScrollView
import android.view.View
import com.vallalix.estate.R

class TabOnClickListener(override val houseDetails: HouseDetailsNewUI) : View.OnClickListener, TabSelectHost {
    override fun onClick(v: View) {
        // This flag is set before any runnable is posted, so it is already true when the runnable
        // runs.
        houseDetails.setUserClick(true)
        // Every clicked view must carry its position as an Int tag, because any other tag makes
        // this cast throw.
        val tag = (v.tag as Int)

        val appbarLayout = houseDetails.findViewById<AppBarLayout>(R.id.appbarLayout)
        // Collapses the app bar with animation before the scroll starts.
        appbarLayout.setExpanded(false, true)

        // The tab positions depend on whether the article and house model sections have content
        if ((houseDetails.articleBean?.data?.items?.isEmpty() != false && houseDetails.houseModelBean?.data?.items?.isEmpty() != false)) {
            // `isEmpty() != false` is true both for a null chain and for an empty list, so this
            // branch runs only when both lists are missing or empty. Tags above 3 fall through to
            // the empty else and are ignored.
            when (tag) {
                0 -> houseDetails.findViewById<NestedScrollView>(R.id.scrollView).post(ScrollToAdviserSection(this))

                1 -> houseDetails.findViewById<NestedScrollView>(R.id.scrollView).post(ScrollToEvaluateSection(this))

                2 -> houseDetails.findViewById<NestedScrollView>(R.id.scrollView).post(ScrollToIssueSection(this))

                3 -> houseDetails.findViewById<NestedScrollView>(R.id.scrollView).post(ScrollToMapSection(this))

                else -> {
                }
            }
        } else if (houseDetails.articleBean?.data?.items?.isEmpty() != false) {
            // Only the article list is missing or empty here. For example, a null articleBean and
            // two house models lead here, and tag 0 scrolls to the house model section.
            when (tag) {
                0 -> houseDetails.findViewById<NestedScrollView>(R.id.scrollView).post(ScrollToHouseModelSection(this))

                1 -> houseDetails.findViewById<NestedScrollView>(R.id.scrollView).post(ScrollToAdviserSection(this))

                2 -> houseDetails.findViewById<NestedScrollView>(R.id.scrollView).post(ScrollToEvaluateSection(this))

                3 -> houseDetails.findViewById<NestedScrollView>(R.id.scrollView).post(ScrollToIssueSection(this))

                4 -> houseDetails.findViewById<NestedScrollView>(R.id.scrollView).post(ScrollToMapSection(this))

                else -> {
                }
            }
        } else if (houseDetails.houseModelBean?.data?.items?.isEmpty() != false) {
            // Only the house model list is missing or empty here, so news takes position 0.
            when (tag) {
                0 -> houseDetails.findViewById<NestedScrollView>(R.id.scrollView).post(ScrollToNewsSection(this))

                1 -> houseDetails.findViewById<NestedScrollView>(R.id.scrollView).post(ScrollToAdviserSection(this))

                2 -> houseDetails.findViewById<NestedScrollView>(R.id.scrollView).post(ScrollToEvaluateSection(this))

                3 -> houseDetails.findViewById<NestedScrollView>(R.id.scrollView).post(ScrollToIssueSection(this))

                4 -> houseDetails.findViewById<NestedScrollView>(R.id.scrollView).post(ScrollToMapSection(this))

                else -> {
                }
            }
        } else {
            // Both lists have items, so all six positions are mapped.
            when (tag) {
                0 -> houseDetails.findViewById<NestedScrollView>(R.id.scrollView).post(ScrollToNewsSection(this))

                1 -> houseDetails.findViewById<NestedScrollView>(R.id.scrollView).post(ScrollToHouseModelSection(this))

                2 -> houseDetails.findViewById<NestedScrollView>(R.id.scrollView).post(ScrollToAdviserSection(this))

                3 -> houseDetails.findViewById<NestedScrollView>(R.id.scrollView).post(ScrollToEvaluateSection(this))

                4 -> houseDetails.findViewById<NestedScrollView>(R.id.scrollView).post(ScrollToIssueSection(this))

                5 -> houseDetails.findViewById<NestedScrollView>(R.id.scrollView).post(ScrollToMapSection(this))

                else -> {
                }
            }
        }
    }
}

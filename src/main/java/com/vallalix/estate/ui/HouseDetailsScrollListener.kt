/*
 * Maps the scroll position of a NestedScrollView to a selected tab in a TabLayout, using the
 * HouseDetailsNewUI passed in for view lookups and for the data beans it holds. On each scroll
 * event the listener first reports the old vertical offset to the UI. It then consumes a one-shot
 * user-click flag that it shares with the UI, and otherwise works out which of six section layouts
 * is on screen. The article list and the house model list may each be empty, so the tab strip can
 * have four, five or six tabs, and one of four branches turns the visible section into the
 * matching tab index. The chosen tab is selected through a runnable posted to the TabLayout, not
 * directly inside the callback.
 */
package com.vallalix.estate.ui

import android.graphics.Rect
import android.support.design.widget.TabLayout
import android.support.v4.widget.NestedScrollView
import android.widget.LinearLayout
import com.vallalix.estate.R

// Keeps the selected tab in step with the section that is scrolled into view
internal class HouseDetailsScrollListener(private val ui: HouseDetailsNewUI) : NestedScrollView.OnScrollChangeListener {
    /**
     * Only oldY is read from the parameters; the scroll view, the section layouts and the
     * TabLayout are all fetched from ui by id on every call.
     */
    override fun onScrollChange(view: NestedScrollView?, dx: Int, dy: Int, oldX: Int, oldY: Int) {
        // This runs before the click check, so the UI gets the previous Y offset even on events
        // that skip tab syncing.
        ui.scrollMoveY(oldY)
        // A new Rect is made for each event; getLocalVisibleRect below writes into it on every
        // check, so after any call it holds the result for the last view tested.
        var screenRect = Rect()
        // When the UI has marked this scroll as coming from a user click, this one event is
        // skipped and the flag is reset, so the next scroll event resumes syncing the tab from the
        // visible sections.
        if (ui.isUserClick()) {
                ui.setUserClick(false)
                return
            }
            // Fills screenRect with the scroll view's hit rectangle in its parent's coordinates.
            ui.findViewById<NestedScrollView>(R.id.scrollView).getHitRect(screenRect)
            // The branch is chosen by which optional lists have data, and null counts the same as
            // empty. Neither list gives tabs 0 to 3, no articles gives 0 to 4, no house models
            // gives 0 to 4, and both present gives 0 to 5.
            if ((ui.articleBean?.data?.items == null || ui.articleBean?.data?.items!!.isEmpty())
                && (ui.houseModelBean?.data?.items == null || ui.houseModelBean?.data?.items!!.isEmpty())) {//既没有　方案与户型也没有　资讯时
                // getLocalVisibleRect returns true when any part of the view is on screen, so this
                // test holds only when all six section layouts are scrolled fully out of view, and
                // tab 0 is then chosen; the same six-way test opens each of the four branches.
                if (!ui.findViewById<LinearLayout>(R.id.tvHeaderNewsLayout).getLocalVisibleRect(screenRect)
                    && !ui.findViewById<LinearLayout>(R.id.headerTypesLayout).getLocalVisibleRect(screenRect)
                    && !ui.findViewById<LinearLayout>(R.id.tvHeaderAdviserLayout).getLocalVisibleRect(screenRect)
                    && !ui.findViewById<LinearLayout>(R.id.btnEvaluateList).getLocalVisibleRect(screenRect)
                    && !ui.findViewById<LinearLayout>(R.id.tvHeaderIssueLayout).getLocalVisibleRect(screenRect)
                    && !ui.findViewById<LinearLayout>(R.id.btnMapLayout).getLocalVisibleRect(screenRect)
                ) {
                    // post queues the selection to run later on the UI thread instead of inside
                    // this callback; getTabAt returns null for an index the TabLayout does not
                    // have, and the safe call then skips select.
                    ui.findViewById<TabLayout>(R.id.tabLayout).post {
                        ui.findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)?.select()
                    }
                } else {
                    // Each else-if picks a section's tab when that section is at least partly
                    // visible and the layout checked before it is fully off screen, and the first
                    // matching pair wins. Here, adviser hidden with the evaluation list visible
                    // gives tab 1, evaluation hidden with issue visible gives 2, and issue hidden
                    // with map visible gives 3.
                    if (!ui.findViewById<LinearLayout>(R.id.tvHeaderAdviserLayout).getLocalVisibleRect(screenRect)
                        && ui.findViewById<LinearLayout>(R.id.btnEvaluateList).getLocalVisibleRect(screenRect)
                    ) {
                        ui.findViewById<TabLayout>(R.id.tabLayout).post {
                            ui.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)?.select()
                        }
                    } else if (!ui.findViewById<LinearLayout>(R.id.btnEvaluateList).getLocalVisibleRect(screenRect)
                        && ui.findViewById<LinearLayout>(R.id.tvHeaderIssueLayout).getLocalVisibleRect(screenRect)
                    ) {
                        ui.findViewById<TabLayout>(R.id.tabLayout).post {
                            ui.findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)?.select()
                        }
                    } else if (!ui.findViewById<LinearLayout>(R.id.tvHeaderIssueLayout).getLocalVisibleRect(screenRect)
                        && ui.findViewById<LinearLayout>(R.id.btnMapLayout).getLocalVisibleRect(screenRect)
                    ) {
                        ui.findViewById<TabLayout>(R.id.tabLayout).post {
                            ui.findViewById<TabLayout>(R.id.tabLayout).getTabAt(3)?.select()
                        }
                    } else {
                        // Reached when no pair matches, for example when the adviser layout, the
                        // evaluation list and the issue layout are all visible at once; tab 0 is
                        // then selected.
                        ui.findViewById<TabLayout>(R.id.tabLayout).post {
                            ui.findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)?.select()
                        }
                    }
                }
            } else if (ui.articleBean?.data?.items == null || ui.articleBean?.data?.items!!.isEmpty()) {// 没有　咨询时
                if (!ui.findViewById<LinearLayout>(R.id.tvHeaderNewsLayout).getLocalVisibleRect(screenRect)
                    && !ui.findViewById<LinearLayout>(R.id.headerTypesLayout).getLocalVisibleRect(screenRect)
                    && !ui.findViewById<LinearLayout>(R.id.tvHeaderAdviserLayout).getLocalVisibleRect(screenRect)
                    && !ui.findViewById<LinearLayout>(R.id.btnEvaluateList).getLocalVisibleRect(screenRect)
                    && !ui.findViewById<LinearLayout>(R.id.tvHeaderIssueLayout).getLocalVisibleRect(screenRect)
                    && !ui.findViewById<LinearLayout>(R.id.btnMapLayout).getLocalVisibleRect(screenRect)
                ) {
                    ui.findViewById<TabLayout>(R.id.tabLayout).post {
                        ui.findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)?.select()
                    }
                } else {
                    // The adviser tab is chosen only once the types layout has left the screen;
                    // while the types layout is still showing, this pair fails.
                    if (!ui.findViewById<LinearLayout>(R.id.headerTypesLayout).getLocalVisibleRect(screenRect)
                        && ui.findViewById<LinearLayout>(R.id.tvHeaderAdviserLayout).getLocalVisibleRect(screenRect)
                    ) {
                        ui.findViewById<TabLayout>(R.id.tabLayout).post {
                            ui.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)?.select()
                        }
                    } else if (!ui.findViewById<LinearLayout>(R.id.tvHeaderAdviserLayout).getLocalVisibleRect(screenRect)
                        && ui.findViewById<LinearLayout>(R.id.btnEvaluateList).getLocalVisibleRect(screenRect)
                    ) {
                        ui.findViewById<TabLayout>(R.id.tabLayout).post {
                            ui.findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)?.select()
                        }
                    } else if (!ui.findViewById<LinearLayout>(R.id.btnEvaluateList).getLocalVisibleRect(screenRect)
                        && ui.findViewById<LinearLayout>(R.id.tvHeaderIssueLayout).getLocalVisibleRect(screenRect)
                    ) {
                        ui.findViewById<TabLayout>(R.id.tabLayout).post {
                            ui.findViewById<TabLayout>(R.id.tabLayout).getTabAt(3)?.select()
                        }
                    } else if (!ui.findViewById<LinearLayout>(R.id.tvHeaderIssueLayout).getLocalVisibleRect(screenRect)
                        && ui.findViewById<LinearLayout>(R.id.btnMapLayout).getLocalVisibleRect(screenRect)
                    ) {
                        // Map becomes tab 4 here, one more than in the branch with neither list,
                        // because the adviser layout now has its own tab.
                        ui.findViewById<TabLayout>(R.id.tabLayout).post {
                            ui.findViewById<TabLayout>(R.id.tabLayout).getTabAt(4)?.select()
                        }
                    } else {
                        // No pair matched, for example when the types and adviser layouts are both
                        // on screen, so the tab falls back to 0.
                        ui.findViewById<TabLayout>(R.id.tabLayout).post {
                            ui.findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)?.select()
                        }
                    }
                }
            } else {
                // With articles present but no house models, the indices are the same 1 to 4 as
                // the branch above, but the adviser tab waits for the news layout, not the types
                // layout, to be off screen.
                if (ui.houseModelBean?.data?.items == null || ui.houseModelBean?.data?.items!!.isEmpty()) {///没有　方案与户型时
                    if (!ui.findViewById<LinearLayout>(R.id.tvHeaderNewsLayout).getLocalVisibleRect(screenRect)
                        && !ui.findViewById<LinearLayout>(R.id.headerTypesLayout).getLocalVisibleRect(screenRect)
                        && !ui.findViewById<LinearLayout>(R.id.tvHeaderAdviserLayout).getLocalVisibleRect(screenRect)
                        && !ui.findViewById<LinearLayout>(R.id.btnEvaluateList).getLocalVisibleRect(screenRect)
                        && !ui.findViewById<LinearLayout>(R.id.tvHeaderIssueLayout).getLocalVisibleRect(screenRect)
                        && !ui.findViewById<LinearLayout>(R.id.btnMapLayout).getLocalVisibleRect(screenRect)
                    ) {
                        ui.findViewById<TabLayout>(R.id.tabLayout).post {
                            ui.findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)?.select()
                        }
                    } else {
                        // The news layout takes the place of the types layout as the section that
                        // must be gone before tab 1 is chosen.
                        if (!ui.findViewById<LinearLayout>(R.id.tvHeaderNewsLayout).getLocalVisibleRect(screenRect)
                            && ui.findViewById<LinearLayout>(R.id.tvHeaderAdviserLayout).getLocalVisibleRect(screenRect)
                        ) {
                            ui.findViewById<TabLayout>(R.id.tabLayout).post {
                                ui.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)?.select()
                            }
                        } else if (!ui.findViewById<LinearLayout>(R.id.tvHeaderAdviserLayout).getLocalVisibleRect(screenRect)
                            && ui.findViewById<LinearLayout>(R.id.btnEvaluateList).getLocalVisibleRect(screenRect)
                        ) {
                            ui.findViewById<TabLayout>(R.id.tabLayout).post {
                                ui.findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)?.select()
                            }
                        } else if (!ui.findViewById<LinearLayout>(R.id.btnEvaluateList).getLocalVisibleRect(screenRect)
                            && ui.findViewById<LinearLayout>(R.id.tvHeaderIssueLayout).getLocalVisibleRect(screenRect)
                        ) {
                            ui.findViewById<TabLayout>(R.id.tabLayout).post {
                                ui.findViewById<TabLayout>(R.id.tabLayout).getTabAt(3)?.select()
                            }
                        } else if (!ui.findViewById<LinearLayout>(R.id.tvHeaderIssueLayout).getLocalVisibleRect(screenRect)
                            && ui.findViewById<LinearLayout>(R.id.btnMapLayout).getLocalVisibleRect(screenRect)
                        ) {
                            ui.findViewById<TabLayout>(R.id.tabLayout).post {
                                ui.findViewById<TabLayout>(R.id.tabLayout).getTabAt(4)?.select()
                            }
                        } else {
                            ui.findViewById<TabLayout>(R.id.tabLayout).post {
                                ui.findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)?.select()
                            }
                        }
                    }
                } else {//都存在
                    // With both lists present there are six tabs: types 1, adviser 2, evaluation
                    // 3, issue 4, map 5. For example, a position where the adviser layout is gone
                    // and the evaluation list is showing gives tab 3 here, tab 2 when either list
                    // is missing, and tab 1 when both are missing.
                    if (!ui.findViewById<LinearLayout>(R.id.tvHeaderNewsLayout).getLocalVisibleRect(screenRect)
                        && !ui.findViewById<LinearLayout>(R.id.headerTypesLayout).getLocalVisibleRect(screenRect)
                        && !ui.findViewById<LinearLayout>(R.id.tvHeaderAdviserLayout).getLocalVisibleRect(screenRect)
                        && !ui.findViewById<LinearLayout>(R.id.btnEvaluateList).getLocalVisibleRect(screenRect)
                        && !ui.findViewById<LinearLayout>(R.id.tvHeaderIssueLayout).getLocalVisibleRect(screenRect)
                        && !ui.findViewById<LinearLayout>(R.id.btnMapLayout).getLocalVisibleRect(screenRect)
                    ) {
                        ui.findViewById<TabLayout>(R.id.tabLayout).post {
                            ui.findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)?.select()
                        }
                    } else {
                        // The types tab needs the news layout fully off screen and at least part
                        // of the types layout on screen.
                        if (!ui.findViewById<LinearLayout>(R.id.tvHeaderNewsLayout).getLocalVisibleRect(screenRect)
                            && ui.findViewById<LinearLayout>(R.id.headerTypesLayout).getLocalVisibleRect(screenRect)
                        ) {
                            ui.findViewById<TabLayout>(R.id.tabLayout).post {
                                ui.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)?.select()
                            }
                        } else if (!ui.findViewById<LinearLayout>(R.id.headerTypesLayout).getLocalVisibleRect(screenRect)
                            && ui.findViewById<LinearLayout>(R.id.tvHeaderAdviserLayout).getLocalVisibleRect(screenRect)
                        ) {
                            ui.findViewById<TabLayout>(R.id.tabLayout).post {
                                ui.findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)?.select()
                            }
                        } else if (!ui.findViewById<LinearLayout>(R.id.tvHeaderAdviserLayout).getLocalVisibleRect(screenRect)
                            && ui.findViewById<LinearLayout>(R.id.btnEvaluateList).getLocalVisibleRect(screenRect)
                        ) {
                            ui.findViewById<TabLayout>(R.id.tabLayout).post {
                                ui.findViewById<TabLayout>(R.id.tabLayout).getTabAt(3)?.select()
                            }
                        } else if (!ui.findViewById<LinearLayout>(R.id.btnEvaluateList).getLocalVisibleRect(screenRect)
                            && ui.findViewById<LinearLayout>(R.id.tvHeaderIssueLayout).getLocalVisibleRect(screenRect)
                        ) {
                            ui.findViewById<TabLayout>(R.id.tabLayout).post {
                                ui.findViewById<TabLayout>(R.id.tabLayout).getTabAt(4)?.select()
                            }
                        } else if (!ui.findViewById<LinearLayout>(R.id.tvHeaderIssueLayout).getLocalVisibleRect(screenRect)
                            && ui.findViewById<LinearLayout>(R.id.btnMapLayout).getLocalVisibleRect(screenRect)
                        ) {
                            // Map is tab 5 only in this branch, so the TabLayout needs six tabs
                            // for getTabAt(5) to return one; otherwise nothing is selected.
                            ui.findViewById<TabLayout>(R.id.tabLayout).post {
                                ui.findViewById<TabLayout>(R.id.tabLayout).getTabAt(5)?.select()
                            }
                        } else {
                            // Falls back to tab 0 when no pair fits, such as when the news and
                            // types layouts are both still visible near the top.
                            ui.findViewById<TabLayout>(R.id.tabLayout).post {
                                ui.findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)?.select()
                            }
                        }
                    }
                }
            }
    }
}

// Stands in for com.bigkoo.convenientbanner.listener.OnPageChangeListener of the ConvenientBanner 2.x
// banner library (not served by any reachable registry).
package com.bigkoo.convenientbanner.listener;

import android.support.v7.widget.RecyclerView;

public interface OnPageChangeListener {

    void onScrollStateChanged(RecyclerView recyclerView, int newState);

    void onScrolled(RecyclerView recyclerView, int dx, int dy);

    /** index is the page's place in the list given to setPages. */
    void onPageSelected(int index);
}

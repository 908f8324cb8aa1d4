// Stands in for com.bigkoo.convenientbanner.holder.CBViewHolderCreator of the ConvenientBanner 2.x banner
// library (not served by any reachable registry): makes the holder of one banner page.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public interface CBViewHolderCreator {

    /** Makes the holder for a page view inflated from getLayoutId(). */
    Holder createHolder(View itemView);

    int getLayoutId();
}

// Stands in for com.bigkoo.convenientbanner.holder.Holder of the ConvenientBanner 2.x banner library (not
// served by any reachable registry): the view holder of one banner page.
package com.bigkoo.convenientbanner.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class Holder<T> extends RecyclerView.ViewHolder {

    public Holder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    /** Called once from the constructor to look up the page's views. */
    protected abstract void initView(View itemView);

    public abstract void updateUI(T data);
}

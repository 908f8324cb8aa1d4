/*
 * A filter panel that flattens the groups from setDatas into a three-column grid. Each group title
 * spans a whole row and each entry fills one cell. Tapping an entry makes it the group's only
 * pick, and tapping it again clears that group. Picks are kept in selectCate, keyed by the group's
 * value. The price and quantity fields are read as raw text through their getters. The confirm
 * button hides the panel and then calls the listener; a tap on the shade only hides it.
 */
package com.vallalix.mall.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vallalix.mall.R;
import com.vallalix.mall.bean.MallFilterBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The search filter panel: one pick (or none) in each filter group, a price range and a minimum
 * quantity. Confirming hides the panel and calls the filter listener; a tap beside the panel only
 * hides it.
 */
public class SearchFilterView extends FrameLayout {

    public interface FilterListener {
        void filter();
    }

    /**
     * Null until setDatas runs, which is what getHasData tests.
     */
    private List<MallFilterBean.Filter> datas;
    // The picked entry of each group, keyed by the group's value
    private final Map<String, MallFilterBean.FilterItem> selectCate = new HashMap<>();
    /**
     * The flattened list the grid shows: each group's title row followed by its entries, in order.
     */
    private final List<Row> rows = new ArrayList<>();
    private final RowAdapter adapter = new RowAdapter();
    private final EditText etMinPrice;
    private final EditText etMaxPrice;
    private final EditText etNumber;
    private FilterListener filterListener;

    public SearchFilterView(Context context) {
        this(context, null);
    }

    public SearchFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.mall_view_search_filter, this, true);
        etMinPrice = findViewById(R.id.etMinPrice);
        etMaxPrice = findViewById(R.id.etMaxPrice);
        etNumber = findViewById(R.id.etNumber);

        RecyclerView recycler = findViewById(R.id.filterRecycler);
        final GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Title rows take all three columns and entry rows take one. A group of four
                // entries therefore lays out as a title line, a line of three entries and a line
                // of one entry.
                return rows.get(position).item == null ? layoutManager.getSpanCount() : 1;
            }
        });
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(adapter);

        findViewById(R.id.shade).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
        findViewById(R.id.btnConfirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel is hidden before the listener is notified. With no listener set,
                // confirm only hides the panel.
                setVisibility(GONE);
                if (filterListener != null) filterListener.filter();
            }
        });
    }

    public void setFilterListener(FilterListener filterListener) {
        this.filterListener = filterListener;
    }

    /**
     * True once the groups have been loaded.
     */
    public boolean getHasData() {
        return datas != null;
    }

    public List<MallFilterBean.Filter> getDatas() {
        return datas;
    }

    /**
     * Shows new groups; the picks of the old ones are dropped.
     */
    public void setDatas(List<MallFilterBean.Filter> datas) {
        // The loop below iterates datas, so passing null throws; callers must pass a list.
        this.datas = datas;
        // Old picks are cleared because they refer to entries of the old groups.
        selectCate.clear();
        rows.clear();
        for (MallFilterBean.Filter group : datas) {
            rows.add(new Row(group, null));
            // A group with no entry list still gets its title row.
            if (group.getList() == null) continue;
            for (MallFilterBean.FilterItem item : group.getList()) {
                rows.add(new Row(group, item));
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the live map, not a copy, so whatever the caller changes shows up in the panel the
     * next time the rows are bound.
     */
    public Map<String, MallFilterBean.FilterItem> getSelectCate() {
        return selectCate;
    }

    /**
     * Returns the field's raw text, which may be empty or not a number; nothing here parses it.
     */
    public String getMinPrice() {
        return etMinPrice.getText().toString();
    }

    public String getMaxPrice() {
        return etMaxPrice.getText().toString();
    }

    /**
     * The minimum quantity.
     */
    public String getNumber() {
        return etNumber.getText().toString();
    }

    /**
     * A group title (item null) or one of the group's entries.
     */
    private static class Row {
        final MallFilterBean.Filter group;
        final MallFilterBean.FilterItem item;

        Row(MallFilterBean.Filter group, MallFilterBean.FilterItem item) {
            this.group = group;
            this.item = item;
        }
    }

    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // Type 0 is a title and type 1 an entry; only entries are centred in
            // onCreateViewHolder.
            return rows.get(position).item == null ? 0 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView tv = new TextView(parent.getContext());
            // Converts 8dp to pixels. At density 2.0 the padding is 16px and each margin 8px.
            int pad = (int) (8 * getResources().getDisplayMetrics().density);
            tv.setPadding(pad, pad, pad, pad);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(pad / 2, pad / 2, pad / 2, pad / 2);
            tv.setLayoutParams(params);
            if (viewType == 1) tv.setGravity(Gravity.CENTER);
            return new RecyclerView.ViewHolder(tv) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final Row row = rows.get(position);
            TextView tv = (TextView) holder.itemView;
            if (row.item == null) {
                tv.setText(row.group.getName());
                // Title rows return early and get no click listener and no pick colours.
                return;
            }
            tv.setText(row.item.getName());
            // The check compares references, so an entry counts as picked only if it is the very
            // object stored for its group.
            boolean selected = selectCate.get(row.group.getValue()) == row.item;
            tv.setTextColor(selected ? Color.parseColor("#FF3B30") : Color.parseColor("#333333"));
            tv.setBackgroundColor(selected ? Color.parseColor("#FFE5E3") : Color.parseColor("#F5F5F5"));
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A second tap on the picked entry clears the group's pick.
                    if (selectCate.get(row.group.getValue()) == row.item) {
                        // Removing the key leaves the group with no pick, so the listener finds
                        // the group absent from the map.
                        selectCate.remove(row.group.getValue());
                    } else {
                        // put replaces any earlier pick under the same key, so each group value
                        // holds at most one pick; two groups that share a value also share one
                        // pick.
                        selectCate.put(row.group.getValue(), row.item);
                    }
                    // Rebinds every row so the group's previous pick loses its colours.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}

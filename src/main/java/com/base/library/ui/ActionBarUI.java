/*
 * Builds each screen from a fixed frame inflated in onCreate, holding a title bar and a content
 * FrameLayout, with a TitleHelper bound to the bar. setContentView(int) is redirected so a
 * subclass layout fills only the content area instead of replacing the frame. The fields stay null
 * until onCreate runs, so setContentView and setDefaultActionBarBg must come after it.
 */
package com.base.library.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.base.library.R;
import com.base.library.controller.TitleHelper;

/**
 * A screen with the base title bar above its content (layout base_ui_action_bar).
 */
public class ActionBarUI extends BaseUI {
    private ViewGroup rootLayout;
    private View barView;
    private FrameLayout contentLayout;
    private TitleHelper titleHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootLayout = (ViewGroup) getLayoutInflater().inflate(R.layout.base_ui_action_bar, null);
        super.setContentView(rootLayout);
        barView = rootLayout.findViewById(R.id.base_titleBar);
        contentLayout = rootLayout.findViewById(R.id.base_contentLayout);
        titleHelper = new TitleHelper(this, barView);
    }

    public TitleHelper getTitleHelper() {
        return titleHelper;
    }

    @Override
    public void setContentView(int layoutResID) {
        inflateContent(layoutResID);
    }

    public void setDefaultActionBarBg(int colorRes) {
        barView.setBackgroundResource(colorRes);
    }

    /**
     * Clearing first means a second call replaces the content rather than stacking layouts.
     */
    void inflateContent(int layoutRes) {
        contentLayout.removeAllViews();
        getLayoutInflater().inflate(layoutRes, contentLayout, true);
    }

    ViewGroup getRootLayout() {
        return rootLayout;
    }

    View getBarView() {
        return barView;
    }
}

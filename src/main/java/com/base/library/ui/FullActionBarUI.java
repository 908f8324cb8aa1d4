package com.base.library.ui;

import android.graphics.Color;
import android.os.Bundle;

import com.base.library.R;

/**
 * A title bar screen under a transparent status bar: the bar background also fills the status
 * bar.
 */
public class FullActionBarUI extends ActionBarUI {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        transparentStatusBar();
        initStatusBarHeight(getBarView());
    }

    @Override
    public void setContentView(int layoutResID) {
        setDefaultFullBarBg(R.color.base_title_bar, layoutResID);
    }

    /**
     * The bar (and status bar) gets the background colorRes; layoutRes fills the content below.
     */
    public void setDefaultFullBarBg(int colorRes, int layoutRes) {
        getRootLayout().setBackground(null);
        getBarView().setBackgroundResource(colorRes);
        inflateContent(layoutRes);
    }

    /**
     * The whole screen gets the background bgRes and the bar is transparent, so the top of the
     * content continues the bar.
     */
    public void setHasFullBar(int bgRes, int layoutRes) {
        getRootLayout().setBackgroundResource(bgRes);
        getBarView().setBackgroundColor(Color.TRANSPARENT);
        inflateContent(layoutRes);
    }
}

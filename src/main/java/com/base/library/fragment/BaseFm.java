package com.base.library.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.library.ui.BaseUI;
import com.base.library.view.HomeTabButton;

/**
 * A page fragment: inflates getLayout(), then calls initViews(). Its host is a BaseUI, which
 * getContext() returns.
 */
public abstract class BaseFm extends Fragment {

    public abstract int getLayout();

    public abstract void initViews();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayout(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    /** The host screen; valid while the fragment is attached. */
    @NonNull
    @Override
    public BaseUI getContext() {
        return (BaseUI) super.getContext();
    }

    /** The fragment's view; valid from initViews on. */
    @NonNull
    @Override
    public View getView() {
        return super.getView();
    }

    public <T extends View> T getView(int id) {
        return getView().findViewById(id);
    }

    public void onSelect(int index) {
        onSelect(index, null);
    }

    public void onSelect(int index, HomeTabButton button) {
    }

    public void onUnSelect(int index, HomeTabButton button) {
    }

    public void onReSelect(int index, HomeTabButton button) {
    }
}

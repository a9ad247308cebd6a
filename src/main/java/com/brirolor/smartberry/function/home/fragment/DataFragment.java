package com.brirolor.smartberry.function.home.fragment;

import com.brirolor.smartberry.R;
import com.brirolor.smartberry.base.fragment.BaseFragment;

/**
 * The data page (page 1 of MainActivity). Bare form so the main screen builds; the data part
 * writes the page itself.
 */
public class DataFragment extends BaseFragment {

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_data;
    }

    @Override
    protected void init() {
    }

    public void setShow() {
    }
}

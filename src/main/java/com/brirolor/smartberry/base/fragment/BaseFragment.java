package com.brirolor.smartberry.base.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.brirolor.smartberry.base.activity.BaseActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 基础页面: inflates the page's layout, binds it and runs its init.
 */
public abstract class BaseFragment extends Fragment {
    public BaseActivity mActivity;
    protected View mView;
    View statusBarView;
    private Unbinder unbinder;

    protected abstract int setLayoutId();

    protected abstract void init();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (BaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The page keeps its view and its registrations when the pager detaches and re-attaches
        // it (MainActivity's notifyDataSetChanged): the view is made and set up once.
        if (mView == null) {
            mView = inflater.inflate(setLayoutId(), container, false);
            unbinder = ButterKnife.bind(this, mView);
            init();
        } else if (mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public void showActivity(Class<?> cls) {
        startActivity(new Intent(mActivity, cls));
    }
}

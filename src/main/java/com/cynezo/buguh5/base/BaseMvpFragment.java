package com.cynezo.buguh5.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.quavinor.baselibrary.base.BasePresenter;
import cn.quavinor.baselibrary.base.BaseView;

/**
 * Fragment with a layout, ButterKnife binding and a presenter. The presenter is created and
 * attached before initView, and detached with the view. lazyLoad runs each time the fragment
 * becomes visible to the user while its view exists.
 */
public abstract class BaseMvpFragment extends Fragment {
    protected BasePresenter presenter;
    private View rootView;

    protected abstract int getLayoutId();

    protected abstract BasePresenter createPresenter();

    protected abstract void initView();

    protected void lazyLoad() { }

    protected void loadData() { }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView((BaseView) this);
        }
        initView();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before onCreateView the view is not there yet; initView does the first load then.
        if (isVisibleToUser && rootView != null) {
            lazyLoad();
        }
    }

    protected View findView(int id) {
        return rootView.findViewById(id);
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.attachView(null);
        }
        ButterKnife.unbind(this);
        rootView = null;
        super.onDestroyView();
    }
}

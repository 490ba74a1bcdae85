/*
 * Base fragment that inflates its layout once and keeps the root view across view recreation. Data
 * loads lazily, only when the view exists and the fragment is visible. onCreateView and
 * setUserVisibleHint both call loadDataIfReady, so lazyLoad runs from whichever of the two comes
 * last. initData runs once from onActivityCreated.
 */
package com.galmenix.android.uikit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class HHFragment extends Fragment{
    /**
     * log tag of class
     */
    public String tag = getClass().getSimpleName();

    private View rootView;

    /**
     *   fragment是否对用户可见
     */
    protected boolean isVisibleToUser;
    /**
     *   控件是否已经创建
     */
    protected boolean viewCreated;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Nothing shown resets viewCreated, so after the first view creation every visible hint
        // triggers lazyLoad.
        viewCreated = true;
        // The first call inflates and runs initView; later calls reuse the cached root and run
        // onReuseView instead.
        if(rootView == null){
            rootView = inflater.inflate(getLayoutId(),container,false);
            initView(rootView);
        }else{
            onReuseView(rootView);
        }
        // A cached root may still be attached to its old container, and a view with a parent
        // cannot be added again, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) parent.removeView(rootView);
        loadDataIfReady();
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onActivityCreated(Bundle saveInstanceState) {
        super.onActivityCreated(saveInstanceState);
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            this.isVisibleToUser = true;
            loadDataIfReady();
        } else {
            this.isVisibleToUser = false;
        }
    }

    protected void onReuseView(View v){}

    /**
     * Example: hint true before the view exists sets the flag but skips loading; the later
     * onCreateView then calls lazyLoad.
     */
    protected void loadDataIfReady(){
        if(viewCreated && isVisibleToUser){
            lazyLoad();
        }
    }

    /**
     * init data
     */
    protected abstract void initData();

    protected void lazyLoad(){

    }

    /**
     * get layout id
     * @return layout id
     */
    protected abstract int getLayoutId();

    /**
     * Init View
     * @param root retrieve the view for the appropriate id
     */
    protected abstract void initView(View root);
}

/*
 * Delays data loading until the fragment's activity is created and the fragment is visible to the
 * user, whichever happens last. Loading runs once per view lifetime, and onDestroyView clears both
 * flags so a recreated view loads again.
 */
package com.elbelia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public abstract class LazyFragment extends Fragment {

    /**
     * 标志位，标志Fragment当前对用户可见
     */
    protected boolean userVisible;

    private boolean viewReady;

    private boolean dataLoaded;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewReady = true;
        if (userVisible) {
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewReady = false;
        dataLoaded = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before onActivityCreated. In that case lazyLoad returns early, and
        // onActivityCreated performs the load later.
        if (getUserVisibleHint()) {
            userVisible = true;
            lazyLoad();
        } else {
            userVisible = false;
            onUserHidden();
        }
    }

    /**
     * 真正的懒加载实现
     */
    protected abstract void loadData();

    protected void lazyLoad() {
        // dataLoaded is set before loadData runs, so becoming visible again does not repeat the
        // load.
        if (!viewReady || dataLoaded) {
            return;
        }
        dataLoaded = true;
        loadData();
    }

    /**
     * Called each time the fragment stops being visible to the user. It does nothing unless a
     * subclass overrides it.
     */
    protected void onUserHidden() {
    }
}

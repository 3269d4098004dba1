/*
 * Every item is cast to SourceBean for both display and click, so the dialog must be given
 * SourceBean items only. The mode field is stored but not read here.
 */
package com.lorretec;

import com.github.tvbox.osc.bean.SourceBean;

/**
 * The user page's "line" dialog (mode 1): the lines are the sources, shown by name; a click makes
 * the chosen one the home source and asks the home screen to reload.
 */
public final class UserSelectListener implements SelectListener {
    public final UserFragment fragment;
    public final int mode;

    public UserSelectListener(UserFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public String getDisplay(Object item) {
        return ((SourceBean) item).getName();
    }

    @Override
    public void click(Object item, int position) {
        // The source is set first, then its key is stored under "home_api", and only then is the
        // home restarted.
        SourceManager.get().homeSourceBean = (SourceBean) item;
        ExceptionUtils.put("home_api", ((SourceBean) item).getKey());
        HomeNavigator.restartHome(fragment.getActivity(), false, false);
    }
}

/*
 * Its success handler stores and shows the hot list; the error, event and stop callbacks do
 * nothing.
 */
package com.lorretec;

/**
 * The answer to the user page's Douban request (mode 0): the list is kept as today's ("home_hot",
 * "home_hot_day") and shown in the hot list.
 */
public final class HotCallback implements LifecycleListener {
    public final UserFragment fragment;
    public final int mode;
    public final String day;
    public final HotVodAdapter adapter;

    public HotCallback(UserFragment fragment, int mode, String day, HotVodAdapter adapter) {
        this.fragment = fragment;
        this.mode = mode;
        this.day = day;
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(CallResult result) {
        // The result's data must be the JSON string, or the cast throws ClassCastException.
        String json = (String) result.data;
        // The day is stored alongside the JSON, marking which day the kept list belongs to.
        ExceptionUtils.put("home_hot_day", day);
        ExceptionUtils.put("home_hot", json);
        // The adapter gets the freshly parsed list, replacing what it showed.
        adapter.setList(UserFragment.parseDoubanMovies(json));
    }

    @Override
    public void onError(CallResult result) {
    }

    @Override
    public void onEvent(CallResult result) {
    }

    @Override
    public void onStop() {
    }
}

/*
 * Handles clicks and focus changes on the home screen's row of category tabs. Clicking the tab
 * that is already current opens the filter dialog on a grid page whose category has filters, or
 * calls onUserTabClicked on the user page. Focusing a tab enlarges and bolds it, shows its filter
 * marker, records it on the activity and schedules the content load. Losing focus hands the style
 * reset to a short delayed task unless keepFocusStyle is set.
 */
package com.lorretec;

import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.TextView;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.bean.MovieSort;
import com.github.tvbox.osc.ui.activity.HomeActivity;
import com.github.tvbox.osc.ui.dialog.GridFilterDialog;

public final class HomeSortListener implements ItemSelectionListener {
    public final HomeActivity activity;

    public HomeSortListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(View view, int position) {
        if (view != null) {
            // Only a click on the tab that is already current does anything here.
            if (activity.currentSortPosition == position) {
                BaseFragment baseFragment = activity.pageAdapter.currentFragment;
                if (baseFragment instanceof GridFragment && !((MovieSort.SortData) activity.sortAdapter.getItem(position)).filters.isEmpty()) {
                    GridFragment gridFragment = (GridFragment) baseFragment;
                    // The dialog is created once and kept on the fragment, so later clicks reuse
                    // it. It is built only when the fragment's own sort data has filters.
                    if (!gridFragment.sortData.filters.isEmpty() && gridFragment.filterDialog == null) {
                        gridFragment.filterDialog = new GridFilterDialog(gridFragment.context);
                        gridFragment.filterDialog.setData(gridFragment.sortData);
                        gridFragment.filterDialog.changeListener = new IndexedCallback(gridFragment, 13);
                    }
                    GridFilterDialog gridFilterDialog = gridFragment.filterDialog;
                    if (gridFilterDialog != null) {
                        gridFilterDialog.filterChanged = false;
                        gridFilterDialog.showFilters();
                    }
                } else if (baseFragment instanceof UserFragment) {
                    activity.onUserTabClicked();
                }
            }
        }
    }

    @Override
    public final void onItemSelected(View view, int position) {
        if (view != null) {
            activity.sortFocusView = view;
            activity.keepFocusStyle = false;
            activity.sortSelected = true;
            view.animate().scaleX(1.1f).scaleY(1.1f).setInterpolator(new BounceInterpolator()).setDuration(300).start();
            TextView textView = view.findViewById(R.id.tvTitle);
            textView.getPaint().setFakeBoldText(true);
            textView.setTextColor(activity.getResources().getColor(R.color.color_FFFFFF));
            textView.invalidate();
            MovieSort.SortData sortData = (MovieSort.SortData) activity.sortAdapter.getItem(position);
            if (!(sortData == null || sortData.filters.isEmpty())) {
                sortData.showHasFilters();
                activity.sortFocusView.findViewById(R.id.tvFilter).setVisibility(View.VISIBLE);
            }
            activity.lastSelectedView = view;
            activity.selectedPosition = position;
            // Removing the pending load before posting it debounces the load: moving focus across
            // several tabs within 200 ms runs it only for the last tab.
            activity.handler.removeCallbacks(activity.sortLoadRunnable);
            activity.handler.postDelayed(activity.sortLoadRunnable, 200);
        }
    }

    @Override
    public final void onItemUnselected(View view, int position) {
        if (view != null) {
            if (!activity.keepFocusStyle) {
                // Every onItemSelected clears keepFocusStyle, so the flag suppresses this reset
                // only until the next tab gains focus.
                activity.handler.postDelayed(new ItemUnselectTask(this, view, position), 10);
            }
        }
    }
}

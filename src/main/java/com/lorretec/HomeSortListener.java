package com.lorretec;

import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.bean.MovieSort;
import com.github.tvbox.osc.ui.activity.HomeActivity;
import com.github.tvbox.osc.ui.dialog.GridFilterDialog;

public final class HomeSortListener implements ItemSelectionListener {
    public final HomeActivity activity;

    public HomeSortListener(HomeActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onItemClick(View view, int position) {
        if (view != null) {
            HomeActivity activity2 = this.activity;
            if (activity2.currentSortPosition == position) {
                BaseFragment baseFragment = activity2.pageAdapter.currentFragment;
                if (baseFragment instanceof GridFragment && !((MovieSort.SortData) activity2.sortAdapter.getItem(position)).filters.isEmpty()) {
                    GridFragment gridFragment = (GridFragment) baseFragment;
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
                    activity2.onUserTabClicked();
                }
            }
        }
    }

    @Override
    public final void onItemSelected(View view, int position) {
        if (view != null) {
            HomeActivity activity2 = this.activity;
            activity2.sortFocusView = view;
            activity2.keepFocusStyle = false;
            activity2.sortSelected = true;
            view.animate().scaleX(1.1f).scaleY(1.1f).setInterpolator(new BounceInterpolator()).setDuration(300).start();
            TextView textView = (TextView) view.findViewById(R.id.tvTitle);
            textView.getPaint().setFakeBoldText(true);
            textView.setTextColor(activity2.getResources().getColor(R.color.color_FFFFFF));
            textView.invalidate();
            MovieSort.SortData sortData = (MovieSort.SortData) activity2.sortAdapter.getItem(position);
            if (!(sortData == null || sortData.filters.isEmpty())) {
                sortData.showHasFilters();
                ((ImageView) activity2.sortFocusView.findViewById(R.id.tvFilter)).setVisibility(0);
            }
            activity2.lastSelectedView = view;
            activity2.selectedPosition = position;
            activity2.handler.removeCallbacks(activity2.sortLoadRunnable);
            activity2.handler.postDelayed(activity2.sortLoadRunnable, 200);
        }
    }

    @Override
    public final void onItemUnselected(View view, int position) {
        if (view != null) {
            HomeActivity activity2 = this.activity;
            if (!activity2.keepFocusStyle) {
                activity2.handler.postDelayed(new ItemUnselectTask(this, view, position), 10);
            }
        }
    }
}

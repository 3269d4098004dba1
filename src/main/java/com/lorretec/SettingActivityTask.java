/*
 * Runnable acting on a SettingActivity. Mode 0 clears the page-changed flag and, when needed,
 * moves the pager back to the first page without animation. Any other mode, negatives included,
 * empties the input text.
 */
package com.lorretec;

import com.github.tvbox.osc.ui.activity.SettingActivity;

public final class SettingActivityTask implements Runnable {
    public final int mode;
    public final SettingActivity activity;

    public SettingActivityTask(SettingActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
    	switch (mode) {
    		case 0: {
    			if (activity.pageChanged) {
    				activity.pageChanged = false;
    				// Checking currentPage skips a redundant reset when the pager is already on
    				// page 0.
    				if (activity.currentPage != 0) {
    					activity.currentPage = 0;
    					activity.viewPager.setCurrentItem(0, false);
    				}
    			}
    			break;
    		}
    		default: {
    			activity.inputText = "";
    			break;
    		}
    	}
    }
}

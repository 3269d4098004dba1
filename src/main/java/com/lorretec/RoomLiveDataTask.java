package com.lorretec;

import androidx.room.RoomTrackingLiveData;

// Runs one of the two RoomTrackingLiveData tasks, chosen by mode.
public final class RoomLiveDataTask implements Runnable {
    public final int mode;
    public final RoomTrackingLiveData liveData;

    public RoomLiveDataTask(RoomTrackingLiveData liveData, int mode) {
        this.mode = mode;
        this.liveData = liveData;
    }

    @Override
    public final void run() {
    	// Mode 0 runs the refresh; every other value, negatives included, runs the invalidation.
    	switch (mode) {
    		case 0: {
    			liveData.getRefreshRunnable().run();
    			break;
    		}
    		default: {
    			liveData.getInvalidationRunnable().run();
    			break;
    		}
    	}
    }
}

package com.lorretec;

import androidx.room.RoomTrackingLiveData;

// Runs one of the two RoomTrackingLiveData tasks, chosen by mode.
public final class RoomLiveDataTask implements Runnable {
    public final int mode;
    public final RoomTrackingLiveData liveData;

    public RoomLiveDataTask(RoomTrackingLiveData data, int i) {
        this.mode = i;
        this.liveData = data;
    }

    @Override
    public final void run() {
    	// Mode 0 runs OooO00o; every other value, negatives included, runs OooO0O0.
    	switch (mode) {
    		case 0: {
    			RoomTrackingLiveData.OooO00o(liveData);
    			break;
    		}
    		default: {
    			RoomTrackingLiveData.OooO0O0(liveData);
    			break;
    		}
    	}
    }
}

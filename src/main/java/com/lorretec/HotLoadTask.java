/*
 * Builds grid items from the records VodRecordHelper.getAll returns for 100, off the main thread,
 * then hands them to the hot adapter.
 */
package com.lorretec;

import com.github.tvbox.osc.bean.Movie;
import com.github.tvbox.osc.bean.VodInfo;
import com.github.tvbox.osc.cache.VodRecordHelper;

import java.util.ArrayList;

/** home_rec 2: the user page's hot list shows the play history, read off the main thread. */
public final class HotLoadTask implements Runnable {
    public final UserFragment fragment;

    public HotLoadTask(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ArrayList<Movie.Video> videos = new ArrayList<>();
        for (VodInfo info : VodRecordHelper.getAll(100)) {
            // Only the id, source key, name and picture are copied into each item.
            Movie.Video video = new Movie.Video();
            video.id = info.id;
            video.sourceKey = info.sourceKey;
            video.name = info.name;
            video.pic = info.pic;
            videos.add(video);
        }
        // setList is not called on this worker; it is posted through ExecutorProvider with no
        // delay.
        ExecutorProvider.postDelayed(0L, () -> fragment.hotAdapter.setList(videos));
    }
}

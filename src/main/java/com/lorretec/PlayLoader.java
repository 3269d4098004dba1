/*
 * Runs a spider's playerContent call on the shared executor and publishes the parsed reply, tagged
 * with the request's own values, through LiveData for observers. Each requestPlay posts exactly
 * one value, the JSON or null, so observers must treat null as failure.
 */
package com.lorretec;

import androidx.lifecycle.MutableLiveData;

import com.github.tvbox.osc.bean.SourceBean;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Asks the source's spider for an episode's play address (playerContent) in the background and
 * posts the answer to playResult, with the episode's url ("key"), flag, progress and subtitle keys
 * ("proKey", "subtKey") added; null when the spider gives none.
 */
public final class PlayLoader {
    public final MutableLiveData<JSONObject> playResult = new MutableLiveData<>();

    public void requestPlay(String sourceKey, String flag, String progressKey, String url, String subtitleKey) {
        ExecutorProvider.execute(() -> {
            JSONObject result = null;
            try {
                SourceBean sourceBean = SourceManager.get().getSource(sourceKey);
                // An empty list is the third argument; any throw from the source lookup, the
                // spider or the JSON parsing lands in the catch.
                String json = SourceManager.get().getCSP(sourceBean).playerContent(flag, url, new ArrayList<>());
                result = new JSONObject(json);
                result.put("key", url);
                result.put("flag", flag);
                result.put("proKey", progressKey);
                result.put("subtKey", subtitleKey);
            } catch (Throwable e) {
                e.printStackTrace();
                result = null;
            }
            // postValue is needed because this runs on an executor thread; values posted in quick
            // succession may coalesce, so observers can see only the latest.
            playResult.postValue(result);
        });
    }
}

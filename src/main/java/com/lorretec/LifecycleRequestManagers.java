/*
 * Holds only the map from Lifecycle to RequestManager. Because map keys are unique, each lifecycle
 * has at most one manager, and removing an entry is left to the code that uses the map.
 */
package com.lorretec;

import androidx.lifecycle.Lifecycle;
import com.bumptech.glide.RequestManager;
import java.util.HashMap;
import java.util.Map;

/**
 * What Glide keeps internal (its lifecycle-to-RequestManager retriever): the map from each
 * Lifecycle to the RequestManager made for it, from which LifecycleCallbacks removes a destroyed one.
 */
public final class LifecycleRequestManagers {
    public final Map<Lifecycle, RequestManager> lifecycleToRequestManager = new HashMap<>();
}

package com.bumptech.glide.manager;

import androidx.lifecycle.Lifecycle;
import com.bumptech.glide.RequestManager;
import java.util.HashMap;
import java.util.Map;

/**
 * Glide keeps this internal (its lifecycle-to-RequestManager retriever): the map from each
 * Lifecycle to the RequestManager made for it, from which LifecycleCallbacks removes a destroyed one.
 */
public final class OooO00o {
    public final Map<Lifecycle, RequestManager> OooO0o0 = new HashMap<>();
}

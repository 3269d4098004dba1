/*
 * Hooks the app into Glide's startup. Glide creates this module with a Context and then calls
 * registerComponents. That call builds a complete registry through
 * ActivityStack.registerGlideComponents and copies every instance field of it into the registry
 * Glide passed in, so the registry Glide goes on to use holds whatever the app's own registry
 * holds.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.integration.okhttp3.OkHttpGlideModule;
import com.lorretec.ActivityStack;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collections;

/**
 * The app's Glide module, under the name Glide looks up when it starts (the class its annotation
 * processor would generate). Glide's registry gets its parts from the app's own
 * ActivityStack.registerGlideComponents, with the OkHttp module as the one manifest module.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * The context is not kept, and nothing is set up until registerComponents runs.
     */
    public GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        Registry own = ActivityStack.registerGlideComponents(glide, Collections.singletonList(new OkHttpGlideModule()), null);
        // Glide builds and keeps its registry itself, with no setter, so the registry it is building
        // takes over every part of the app's.
        try {
            // Only fields declared by Registry itself are copied. Static fields are skipped
            // because they belong to the class, not to either instance.
            for (Field field : Registry.class.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(registry, field.get(own));
                }
            }
        } catch (IllegalAccessException e) {
            // A field that cannot be read or written stops Glide's setup, with the access failure
            // as the cause.
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Glide missing-component exception for when no model loader can serve a model. Each constructor
 * builds the message for one case: loaders exist for the class but not for this instance, none
 * exist for a model and data class pair, or none exist for the model's class.
 */
package com.lorretec;

import com.bumptech.glide.Registry;

import androidx.annotation.NonNull;

import java.util.List;

public final class NoModelLoaderException extends Registry.MissingComponentException {
    public <M> NoModelLoaderException(@NonNull M model, @NonNull List<ModelLoader> modelLoaders) {
        super("Found ModelLoaders for model class: " + modelLoaders + ", but none that handle this specific model instance: " + model);
    }

    public NoModelLoaderException(@NonNull Class<?> modelClass, @NonNull Class<?> dataClass) {
        super("Failed to find any ModelLoaders for model: " + modelClass + " and data: " + dataClass);
    }

    public NoModelLoaderException(@NonNull Object model) {
        super("Failed to find any ModelLoaders registered for model class: " + String.valueOf(model.getClass()));
    }
}

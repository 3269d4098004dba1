package com.lorretec;

/**
 * handles says whether a model is accepted; load takes it with two ints and Options.
 */
public interface ModelLoader {
    LoadData load(Object obj, int i, int i2, Options options);

    boolean handles(Object obj);
}

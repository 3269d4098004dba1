/*
 * Callback that receives either a failure exception or a successful result object.
 */
package com.lorretec;

public interface ResultCallback {
    void onError(Exception exc);

    void onSuccess(Object result);
}

/*
 * Shows a toast for the outcome of a push request.
 */
package com.lorretec;

/** Tells the user whether the other box took the pushed URL. */
public final class PushCallback extends ResponseParser {
    @Override
    public void onSuccess(CallResult result) {
        ToastUtil.show("推送成功");
    }

    @Override
    public void onError(CallResult result) {
        // The base error handling runs first, then the failure toast is shown.
        super.onError(result);
        ToastUtil.show("推送失败");
    }
}

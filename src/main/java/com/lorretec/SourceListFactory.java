package com.lorretec;

import com.blankj.utilcode.util.NetworkUtils;

import kotlin.jvm.functions.Function0;

/**
 * Makes the text of the live source dialog's QR code: this device's address on the local network,
 * which a phone opens to push a live source to it.
 */
public final class SourceListFactory implements Function0<String> {
    public static final SourceListFactory INSTANCE = new SourceListFactory();

    @Override
    public String invoke() {
        return "http://" + NetworkUtils.getIPAddress(true);
    }
}

/*
 * Builds an http URL from the device's current IPv4 address and PushServer's port each time it is
 * invoked, so a changed network address shows up on the next call.
 */
package com.lorretec;

import com.blankj.utilcode.util.NetworkUtils;

import kotlin.jvm.functions.Function0;

/**
 * Makes the text of the push QR codes: this device's push address (PushServer) on the local
 * network, which a phone opens to push a live source, a title or a config to it.
 */
public final class PushAddressFactory implements Function0<String> {
    public static final PushAddressFactory INSTANCE = new PushAddressFactory();

    @Override
    public String invoke() {
        return "http://" + NetworkUtils.getIPAddress(true) + ":" + PushServer.PORT;
    }
}

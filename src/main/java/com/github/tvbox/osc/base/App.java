/*
 * Process-wide setup, run once when Android creates the application. It publishes the instance in
 * a static field, hands it to CollectionHelper, opens the settings store, picks the crypto that
 * KotlinUtils uses and starts PushServer. The instance and the settings store are only set once
 * onCreate has run.
 */
package com.github.tvbox.osc.base;

import android.app.Application;

import com.facebook.android.crypto.keychain.AndroidConceal;
import com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain;
import com.facebook.crypto.Crypto;
import com.facebook.crypto.CryptoConfig;
import com.facebook.crypto.keychain.KeyChain;
import com.lorretec.CollectionHelper;
import com.lorretec.ExceptionUtils;
import com.lorretec.HostCrypto;
import com.lorretec.KeyLoader;
import com.lorretec.KotlinUtils;
import com.lorretec.PushServer;

public class App extends Application {
    public static App instance;
    /** Set once the Python spider loader has the app (after storage permission). */
    public boolean pythonLoaded;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        instance = this;
        CollectionHelper.setApplication(this);
        // The settings store: encrypted entries in one key-value file.
        ExceptionUtils.fastKV = new KeyLoader(getFilesDir().getAbsolutePath(), "fastkv");
        KeyChain keyChain = new SharedPrefsBackedKeyChain(this, CryptoConfig.KEY_256);
        Crypto crypto = AndroidConceal.get().createDefaultCrypto(keyChain);
        // The Conceal crypto is used when it reports itself available. Otherwise HostCrypto is
        // used with the same key chain, so both read their key from the same shared-preferences
        // store.
        KotlinUtils.crypto = crypto.isAvailable() ? crypto : new HostCrypto(keyChain);
        PushServer.startOnce();
    }

    public static App getInstance() {
        return instance;
    }

    /** The title being played directly (not through a loader). */
    public com.github.tvbox.osc.bean.VodInfo vodInfo;
}

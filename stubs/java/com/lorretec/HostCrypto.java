/*
 * Output is the IV, then the ciphertext and tag, with none of the header bytes Conceal writes
 * before the IV.
 */
package com.lorretec;

import com.facebook.crypto.Crypto;
import com.facebook.crypto.CryptoConfig;
import com.facebook.crypto.Entity;
import com.facebook.crypto.keychain.KeyChain;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for Conceal's native cipher (libconceal, which does not load on this host): App uses it
 * when Conceal's Crypto is not available. The same AES-256-GCM under the same key chain, with the
 * entity as associated data, done by the JDK. The bytes are the IV followed by the ciphertext and its tag.
 */
public final class HostCrypto extends Crypto {
    private static final int TAG_BITS = 128;
    private final KeyChain keyChain;

    public HostCrypto(KeyChain keyChain) {
        super(keyChain, null, CryptoConfig.KEY_256);
        this.keyChain = keyChain;
    }

    @Override
    public boolean isAvailable() {
        // Always true here; Conceal's Crypto reports whether its native library loaded.
        return true;
    }

    @Override
    public byte[] encrypt(byte[] plain, Entity entity) throws IOException {
        try {
            byte[] iv = keyChain.getNewIV();
            byte[] sealed = cipher(Cipher.ENCRYPT_MODE, iv, entity).doFinal(plain);
            byte[] out = Arrays.copyOf(iv, iv.length + sealed.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return out;
        } catch (GeneralSecurityException | com.facebook.crypto.exception.KeyChainException e) {
            throw new IOException(e);
        }
    }

    @Override
    public byte[] decrypt(byte[] sealed, Entity entity) throws IOException {
        int ivLength = CryptoConfig.KEY_256.ivLength;
        if (sealed.length < ivLength) {
            throw new IOException("too short");
        }
        try {
            return cipher(Cipher.DECRYPT_MODE, Arrays.copyOf(sealed, ivLength), entity)
                    .doFinal(sealed, ivLength, sealed.length - ivLength);
        } catch (GeneralSecurityException | com.facebook.crypto.exception.KeyChainException e) {
            throw new IOException(e);
        }
    }

    private Cipher cipher(int mode, byte[] iv, Entity entity)
            throws GeneralSecurityException, com.facebook.crypto.exception.KeyChainException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(keyChain.getCipherKey(), "AES"), new GCMParameterSpec(TAG_BITS, iv));
        cipher.updateAAD(entity.getBytes());
        return cipher;
    }
}

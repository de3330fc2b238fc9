package com.instabug.library.encryption;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the served StaticKeyProvider, whose key comes from the vendor's native library
 * (not loadable here): the SDK database's fallback AES key when the keystore gives none, a fixed
 * 256-bit key of this project.
 */
public final class StaticKeyProvider {

    private StaticKeyProvider() {
    }

    public static Key a() {
        try {
            byte[] key = MessageDigest.getInstance("SHA-256")
                    .digest("drarolin sdk database static key".getBytes(StandardCharsets.UTF_8));
            return new SecretKeySpec(key, "AES");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

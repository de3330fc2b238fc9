package com.instabug.library.encryption.iv;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * Stand-in for the served StaticIVProvider, whose IV comes from the vendor's native library (not
 * loadable here): the SDK database's fallback 12-byte GCM IV when the keystore gives none, fixed
 * for this project.
 */
public final class StaticIVProvider {

    private StaticIVProvider() {
    }

    public static byte[] a() {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest("drarolin sdk database static iv".getBytes(StandardCharsets.UTF_8));
            return Arrays.copyOf(digest, 12);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

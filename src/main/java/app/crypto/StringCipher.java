package app.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;

import app.core3.InstabugUtils;
import app.util2.CommonUtils;
import logging.Logger2;

/**
 * Encrypts the SDK database's column values: AES/GCM with the key of
 * InstabugUtils.getEncryptionKey() and the IV of CommonUtils.getEncryptionIv(), in Base64. The
 * IV is fixed, so one value always encrypts the same way and an encrypted where-argument matches
 * the stored column. The callers' version 2 is that IV.
 */
public final class StringCipher {

    private StringCipher() {
    }

    /** The value encrypted; the value itself when it can't be (logged). */
    public static String encrypt(String value, int version) {
        if (value == null) {
            return null;
        }
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(value.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            Logger2.e("StringCipher", "Encryption failed: " + e.getMessage());
            return value;
        }
    }

    /** The value decrypted; a value that isn't encrypted (written plain) comes back as it is. */
    public static String decrypt(String value, int version) {
        if (value == null) {
            return null;
        }
        try {
            byte[] in = Base64.decode(value, Base64.NO_WRAP);
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(in), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return value;
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, InstabugUtils.getEncryptionKey(), new GCMParameterSpec(128, CommonUtils.getEncryptionIv()));
        return cipher;
    }
}

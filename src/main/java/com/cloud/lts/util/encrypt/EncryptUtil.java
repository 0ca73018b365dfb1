/*
 * Turns a string into its MD5 digest, written as 32 lowercase hex characters taken from the UTF-8
 * bytes of the input. Empty input is logged and yields "" without hashing. If MD5 is unavailable,
 * sneakyThrow rethrows the checked exception unchanged.
 */
package com.cloud.lts.util.encrypt;

import com.cloud.lts.util.log.CommonLog;

import kotlin.text.StringsKt;
import kotlin.text.Charsets;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.jetbrains.annotations.NotNull;

public final class EncryptUtil {
    @NotNull
    private static final String MD5_METHOD_TAG = "MD5";


    private static final int MD5_METHOD_LENGTH = 32;
    private static final int MD5_METHOD_RADIX = 16;

    /**
     * 工具类不能实例化
     */
    private EncryptUtil() {
    }

    @NotNull
    public static final EncryptUtil INSTANCE = new EncryptUtil();

    @NotNull
    public final String md5(@NotNull String input) {
        if (input.length() == 0) {
            CommonLog.INSTANCE.debug("EncryptUtil", "md5 input is invalid: " + input);
            return "";
        }
        MessageDigest md;
        try {
            md = MessageDigest.getInstance(MD5_METHOD_TAG);
        } catch (NoSuchAlgorithmException e) {
            // rethrown unchecked, without wrapping
            throw sneakyThrow(e);
        }
        byte[] encryptedInput = md.digest(input.getBytes(Charsets.UTF_8));
        // Signum 1 reads the 16 digest bytes as a non-negative number, so a first byte of 0x80 or
        // above gives no minus sign.
        BigInteger bigNumber = new BigInteger(1, encryptedInput);
        String result = bigNumber.toString(MD5_METHOD_RADIX);
        // toString drops leading zeros, so a digest starting with 0x0a yields 31 characters;
        // padding restores 32.
        return StringsKt.padStart(result, MD5_METHOD_LENGTH, '0');
    }

    /**
     * The cast to T is erased at runtime, so the checked exception propagates as is, and the
     * RuntimeException return type lets the caller write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

}

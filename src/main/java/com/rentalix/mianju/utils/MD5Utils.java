package com.rentalix.mianju.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * MD5 digests, and RSA encryption with a public key given as Base64 text (the device sign sent
 * at sign-in).
 */
public class MD5Utils {

    /** A PKCS#1 block holds the key size in bytes less 11. */
    private static final int PKCS1_PADDING = 11;

    /** 32 lower-case hex digits of the MD5 of text (UTF-8). */
    static String md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0..255, so every byte prints as exactly two
                // digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a required algorithm on Java platforms, so this does not occur in practice.
            throw new IllegalStateException(e);
        }
    }

    /** The middle 16 hex digits of the MD5 of text. */
    public static String encrypt16(String text) {
        return md5Hex(text).substring(8, 24);
    }

    /** An RSA public key from Base64 X.509 text (line breaks allowed). */
    public static PublicKey getPublicKey(String key) throws Exception {
        byte[] bytes = Base64.decode(key, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(bytes));
    }

    /** RSA/PKCS#1 encryption of text (UTF-8), block by block, as Base64 without line breaks. */
    public static String encrypt(String text, PublicKey publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // getOutputSize gives the key size in bytes. A 1024-bit key gives 128, so each block holds
        // 117 bytes of text.
        int block = cipher.getOutputSize(0) - PKCS1_PADDING;
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < data.length; i += block) {
            // Each block is encrypted on its own: 300 bytes under a 1024-bit key make three blocks
            // and 384 bytes of output. Empty text gives "".
            out.write(cipher.doFinal(data, i, Math.min(block, data.length - i)));
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}

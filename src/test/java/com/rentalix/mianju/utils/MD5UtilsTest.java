/*
 * Generates a 1024-bit RSA pair and has MD5Utils encrypt a 200-character text with the Base64
 * public key. It then decrypts the result with the private key block by block to check that the
 * text round-trips.
 */
package com.rentalix.mianju.utils;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MD5UtilsTest {

    @Test
    public void theSignOpensWithThePrivateKeyEvenPastOneBlock() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        // The key as the services pass it: Base64 text broken into lines.
        String key = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.DEFAULT);
        StringBuilder text = new StringBuilder("udid=8B8B8B8B-8B8B-8B8B-8B8B-0123456789AB&imei=&num=1537.42");
        // The text is padded to 200 bytes, more than the 117 that one PKCS#1 block of a 1024-bit
        // key holds, so encrypt must split it.
        while (text.length() < 200) {
            text.append('x');
        }

        String sign = MD5Utils.encrypt(text.toString(), MD5Utils.getPublicKey(key));

        byte[] data = Base64.decode(sign, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        StringBuilder plain = new StringBuilder();
        // Each ciphertext block is 128 bytes, the key size, so the 200 bytes come back as two
        // blocks.
        for (int i = 0; i < data.length; i += 128) {
            plain.append(new String(cipher.doFinal(data, i, 128), StandardCharsets.UTF_8));
        }
        assertEquals(text.toString(), plain.toString());
    }
}

/*
 * Builds an upper-case hex SHA-1 signature from five values given once at construction. toSha1
 * turns each value into text, sorts the values, joins them without separators, hashes the UTF-8
 * bytes and writes every byte as two hex digits, giving 40 characters.
 */
package com.rentalix.mianju.ocr;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The signature the verify SDK wants: the five values sorted as text, joined, SHA-1 in upper-case
 * hex.
 */
public class SignBean {

    private final String appId;
    private final String userId;
    private final String nonce;
    private final String version;
    private final String ticket;

    public SignBean(String appId, String userId, String nonce, String version, String ticket) {
        this.appId = appId;
        this.userId = userId;
        this.nonce = nonce;
        this.version = version;
        this.ticket = ticket;
    }

    public String toSha1() {
        List<String> values = new ArrayList<>();
        // String.valueOf turns a null value into the text "null", which is then sorted and hashed
        // like any other value.
        values.add(String.valueOf(appId));
        values.add(String.valueOf(userId));
        values.add(String.valueOf(nonce));
        values.add(String.valueOf(version));
        values.add(String.valueOf(ticket));
        // Natural String order compares character codes, so "B" sorts before "a" and "10" before
        // "9".
        Collections.sort(values);
        StringBuilder joined = new StringBuilder();
        for (String value : values) {
            joined.append(value);
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(joined.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02X prints a negative byte as its unsigned value, so -1 becomes FF and 10
                // becomes 0A; every byte stays two digits long.
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-1, so this path is not expected; the checked
            // exception is rethrown as an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return "SignBean{appId='" + appId + "', userId='" + userId + "', nonce='" + nonce
                + "', version='" + version + "', ticket='" + ticket + "'}";
    }
}

/*
 * RC4 stream cipher. The constructor runs key scheduling over a 256-byte state, and process XORs
 * data with the keystream. i, j and the state advance across calls, so successive chunks continue
 * one stream. Encryption and decryption are the same operation. deriveKey builds a key by repeated
 * MD5 hashing.
 */
package org.zalbetro.englishgrammar;

import java.security.MessageDigest;

public class Rc4Cipher {

    /**
     * A permutation of 0 to 255 stored as signed bytes, so every read masks with 0xFF.
     */
    private byte[] state;
    private int i, j;

    public Rc4Cipher(byte[] key) {
        this.state = new byte[256];
        for (int index = 0; index < 256; index++) {
            state[index] = (byte) index;
        }
        this.i = 0;
        this.j = 0;
        // A missing or empty key fails here with a NullPointerException.
        if (key == null || key.length == 0) {
            throw new NullPointerException();
        }
        int keyIndex = 0;
        int swapIndex = 0;
        // Key bytes repeat cyclically; for example, a 3-byte key uses indices 0, 1, 2, 0, 1, 2
        // across the 256 steps.
        for (int counter = 0; counter < 256; counter++) {
            swapIndex = ((key[keyIndex] & 0xFF) + (state[counter] & 0xFF) + swapIndex) & 0xFF;
            byte tmp = state[counter];
            state[counter] = state[swapIndex];
            state[swapIndex] = tmp;
            keyIndex = (keyIndex + 1) % key.length;
        }
    }

    // Returns null when digestCount is not positive or hashing fails.
    public static byte[] deriveKey(byte[] pwd, int digestCount) {
        byte[] result = null;
        MessageDigest md5Digest;
        try {
            md5Digest = MessageDigest.getInstance("MD5");
            byte[] digest = md5Digest.digest(pwd);
            // Each round hashes the whole buffer: the password, then the previous 16-byte digest,
            // then 16 bytes left at zero. A digestCount of 2 means three MD5 calls in all.
            byte[] buffer = new byte[pwd.length + 32];
            for (int j = 0; j < digestCount; j++) {
                System.arraycopy(pwd, 0, buffer, 0, pwd.length);
                System.arraycopy(digest, 0, buffer, pwd.length, digest.length);
                digest = md5Digest.digest(buffer);
                result = digest;
            }
        } catch (Exception ex) {
        }
        return result;
    }

    public byte[] process(byte[] data) {
        if (data == null) {
            return null;
        }
        byte[] out = new byte[data.length];
        for (int counter = 0; counter < data.length; counter++) {
            i = (i + 1) & 0xFF;
            j = ((state[i] & 0xFF) + j) & 0xFF;
            byte tmp = state[i];
            state[i] = state[j];
            state[j] = tmp;
            int index = ((state[i] & 0xFF) + (state[j] & 0xFF)) & 0xFF;
            out[counter] = (byte) (data[counter] ^ state[index]);
        }
        return out;
    }
}

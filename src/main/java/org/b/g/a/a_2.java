/*
 * a() must be called before b() or c(), since xor reads the key bytes. Because XOR with the same
 * key undoes itself, one instance serves both directions. The key repeats cyclically: with a
 * 3-byte key, data bytes 0, 1, 2 use key bytes 0, 1, 2, and byte 3 uses key byte 0 again.
 */
package org.b.g.a;

import java.nio.charset.StandardCharsets;

/**
 * Keyed text crypter. b() XORs the UTF-8 bytes of the text with the key's bytes in turn and encodes
 * the result as Base64; c() reverses that. Text that b() did not make with the same key decrypts to
 * text that does not match, never to an error.
 */
public final class a_2 {

    private byte[] key;

    public void a(String key) {
        this.key = key.getBytes(StandardCharsets.UTF_8);
    }

    public String b(String text) {
        byte[] encoded = org.b.b.a.a.a.a.a.a_2.b(xor(text.getBytes(StandardCharsets.UTF_8)));
        return new String(encoded, StandardCharsets.US_ASCII);
    }

    public String c(String text) {
        byte[] decoded = org.b.b.a.a.a.a.a.a_2.a(text.getBytes(StandardCharsets.US_ASCII));
        return new String(xor(decoded), StandardCharsets.UTF_8);
    }

    /**
     * Changes the passed array in place and returns that same array.
     */
    private byte[] xor(byte[] data) {
        for (int i = 0; i < data.length; i++) {
            data[i] ^= key[i % key.length];
        }
        return data;
    }
}

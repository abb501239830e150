/*
 * Wraps a byte array with UTF-8 text conversion in both directions.
 */
package cn.zensaro.support.google.protobuf;

import java.nio.charset.StandardCharsets;

/** Immutable bytes of a protocol field. */
public final class ByteString {
    public static final ByteString EMPTY = new ByteString(new byte[0]);

    private final byte[] bytes;

    private ByteString(byte[] bytes) {
        this.bytes = bytes;
    }

    /**
     * String.getBytes returns a new array, so no caller holds a reference to these bytes.
     */
    public static ByteString copyFromUtf8(String text) {
        return new ByteString(text.getBytes(StandardCharsets.UTF_8));
    }

    public String toStringUtf8() {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}

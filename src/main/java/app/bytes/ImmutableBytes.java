/*
 * Keeps its own copy of a slice of a byte array and compares by content. Two instances with the
 * same bytes are equal and hash alike, and toString prints the bytes as lowercase hex.
 */
package app.bytes;

import com.google.errorprone.annotations.Immutable;

import java.util.Arrays;

@Immutable
public final class ImmutableBytes {

    public final byte[] bytes;

    /**
     * Copies length bytes starting at offset, so later writes to data do not show up here. A
     * negative length fails when the array is allocated, and a range past the end of data makes
     * arraycopy throw.
     */
    public ImmutableBytes(byte[] data, int offset, int length) {
        this.bytes = new byte[length];
        System.arraycopy(data, offset, bytes, 0, length);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ImmutableBytes)) {
            return false;
        }
        ImmutableBytes that = (ImmutableBytes) obj;
        return Arrays.equals(that.bytes, this.bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.bytes);
    }

    @Override
    public String toString() {
        return "Bytes(" + bytesToHex(bytes) + ")";
    }

    private static String bytesToHex(byte[] bytes) {
        final char[] hexArray = "0123456789abcdef".toCharArray();

        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // Masking with 0xFF turns the signed byte into 0..255 before it is split into high and
            // low digits; for example, byte -1 becomes 255, which gives "ff".
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v / 16];
            hexChars[j * 2 + 1] = hexArray[v % 16];
        }

        return new String(hexChars);
    }
}

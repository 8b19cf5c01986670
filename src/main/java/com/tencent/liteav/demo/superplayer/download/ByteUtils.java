/*
 * Static byte helpers: writing a short big-endian, hex-encoding an array and copying a sub-range.
 */
package com.tencent.liteav.demo.superplayer.download;

public class ByteUtils {

    /**
     * 将short按高位在前写入两个byte
     *
     * @param b
     * @param index 起始index
     * @param v
     */
    public static void Word2Byte(byte[] b, int index, short v) {
        // Example: v = 0x1234 writes 0x12 at index and 0x34 at index + 1.
        b[index] = (byte) (v >> 8);
        b[index + 1] = (byte) (v);
    }

    public static String toHexString(byte[] b) {
        if (b != null && b.length > 0) {
            StringBuilder sb = new StringBuilder(b.length * 2);
            for (byte aB : b) {
                // Masking makes negative bytes unsigned, and values below 16 get a leading zero.
                // Example: byte 10 gives "0a" and byte -1 gives "ff". A null or empty array
                // returns null.
                int v = aB & 0xFF;
                if (v < 16)
                    sb.append("0");
                sb.append(Long.toString(v, 16));
            }
            return sb.toString();
        }
        return null;
    }

    public static byte[] subByte(byte[] b, int off, int length) {
        if (off < 0 || off > b.length || off + length > b.length) {
            return null;
        }
        // A negative length passes the bounds check and means "to the end". Example: length 10,
        // off 3, length -1 copies 7 bytes.
        if (length < 0) {
            length = b.length - off;
        }
        byte[] b1 = new byte[length];
        System.arraycopy(b, off, b1, 0, length);
        return b1;
    }
}

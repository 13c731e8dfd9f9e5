/*
 * Renders byte arrays as lowercase hex, two characters per byte.
 */
package tf.miyue.xh.http;

/**
 * Hex text of digests (Digest).
 */
public class ConvertUtils {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking after the shift keeps sign-extended bytes in range, so 0xAF gives a then f.
            hex.append(HEX[(b >> 4) & 0x0f]).append(HEX[b & 0x0f]);
        }
        return hex.toString();
    }
}

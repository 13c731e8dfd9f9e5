package tf.miyue.xh.http;

/**
 * Base64 text of the DES bytes on the wire: encode writes it on one line, decode2 also reads text
 * that is wrapped over several lines.
 */
public class Base64 {

    public static byte[] encode(byte[] data) {
        return android.util.Base64.encode(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode2(String text) {
        return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
    }
}

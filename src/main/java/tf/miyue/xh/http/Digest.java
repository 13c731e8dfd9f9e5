/*
 * Hashing helpers that return hex strings through ConvertUtils.toHex. hmacSign builds an inner and
 * an outer padded key block, hashes the inner block with the text, then hashes the outer block
 * with the first 16 bytes of that result. digest trims its input and hashes it with SHA-1. Both
 * fall back to the platform default charset when the named one is unsupported, and return null
 * when the algorithm is unavailable.
 */
package tf.miyue.xh.http;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * 密钥相关工具方法
 */
public class Digest {
    public static final String ENCODE = "UTF-8";

    /**
     * hmac 摘要算法实现
     *
     * @param text    需要摘要的字符串
     * @param key     摘要秘钥
     * @param charset 字符串编码格式
     * @return 摘要后的hex字符串
     */
    public static String hmacSign(String text, String key, String charset) {
        // Both pad blocks are 64 bytes. Bytes past the key get the bare pad constants, and key
        // bytes are XORed with them in the loop below. Example: a 3-byte key leaves positions 3 to
        // 63 as 0x36 in k_ipad and 0x5c in k_opad. The key must fit in 64 bytes, since a longer
        // one makes Arrays.fill throw IllegalArgumentException.
        byte[] k_ipad = new byte[64];
        byte[] k_opad = new byte[64];
        byte[] keyb;
        byte[] value;
        try {
            keyb = key.getBytes(charset);
            value = text.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            keyb = key.getBytes();
            value = text.getBytes();
        }

        Arrays.fill(k_ipad, keyb.length, 64, (byte) 0x36);
        Arrays.fill(k_opad, keyb.length, 64, (byte) 0x5c);

        for (int i = 0; i < keyb.length; i++) {
            k_ipad[i] = (byte) (keyb[i] ^ 0x36);
            k_opad[i] = (byte) (keyb[i] ^ 0x5c);
        }

        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
        md.update(k_ipad);
        md.update(value);
        byte[] dg = md.digest();

        // reset clears the inner pass so the outer hash starts from k_opad alone.
        md.reset();
        md.update(k_opad);
        // Only the first 16 bytes of the inner digest feed the outer pass.
        md.update(dg, 0, 16);
        dg = md.digest();

        return ConvertUtils.toHex(dg);
    }


    /**
     * sha1 摘要算法
     *
     * @param data 待摘要字符串
     * @return 摘要后的hex字符串
     */
    public static String digest(String data) {
        return digest(data, ENCODE);
    }

    /**
     * sha1 摘要算法
     *
     * @param data    待摘要字符串
     * @param charset 字符串编码格式
     * @return 摘要后的hex字符串
     */
    public static String digest(String data, String charset) {
        byte[] byteStr = null;
        // Leading and trailing whitespace is dropped before hashing, so " a " and "a" give the
        // same digest; a null data throws NullPointerException here.
        data = data.trim();

        try {
            byteStr = data.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            byteStr = data.getBytes();
        }
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("SHA");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
        byte[] sign = md.digest(byteStr);

        return ConvertUtils.toHex(sign);
    }

}

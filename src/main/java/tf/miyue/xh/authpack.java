package tf.miyue.xh;

/**
 * The FaceUnity licence key that FURenderer.setup is given. The project holds no key, so the block is
 * empty: the renderer refuses it, and beauty stays off while calls go on.
 */
public class authpack {

    public static byte[] buildKeyBlock() {
        return new byte[0];
    }
}

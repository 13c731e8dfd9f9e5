package tf.miyue.xh.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * QR code images (ZXing encoder).
 */
public class QRCodeUtil {

    /**
     * Encodes content as a QR code of width x height pixels.
     *
     * @param characterSet    text encoding of content, e.g. "UTF-8"; empty for ZXing's default
     * @param errorCorrection "L", "M", "Q" or "H"; empty for the default (L)
     * @param margin          quiet zone in modules, e.g. "1"; empty for ZXing's default of 4
     * @param colorBlack      colour of the dark modules
     * @param colorWhite      colour of the light modules
     * @param logoBitmap      drawn in the middle when not null
     * @param logoPercent     the logo's width as a share of the code's width (0 to 1; other
     *                        values give 0.2)
     * @param bitmapBlack     when not null, its pixels (scaled to the code) colour the dark modules
     *                        instead of colorBlack
     * @return the code, or null for empty content, a bad size or content too long to encode
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height, String characterSet,
                                            String errorCorrection, String margin, int colorBlack,
                                            int colorWhite, Bitmap logoBitmap, float logoPercent,
                                            Bitmap bitmapBlack) {
        if (TextUtils.isEmpty(content) || width <= 0 || height <= 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            if (!TextUtils.isEmpty(characterSet)) {
                hints.put(EncodeHintType.CHARACTER_SET, characterSet);
            }
            if (!TextUtils.isEmpty(errorCorrection)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.valueOf(errorCorrection));
            }
            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, Integer.parseInt(margin));
            }
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);

            Bitmap scaledBlack = null;
            if (bitmapBlack != null) {
                scaledBlack = Bitmap.createScaledBitmap(bitmapBlack, width, height, false);
            }
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = scaledBlack != null ? scaledBlack.getPixel(x, y) : colorBlack;
                    } else {
                        pixels[y * width + x] = colorWhite;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (logoBitmap != null) {
                addLogo(bitmap, logoBitmap, logoPercent);
            }
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Draws the logo centred on the code, scaled to logoPercent of the code's width.
     */
    private static void addLogo(Bitmap code, Bitmap logo, float logoPercent) {
        if (logoPercent <= 0 || logoPercent >= 1) {
            logoPercent = 0.2f;
        }
        int codeWidth = code.getWidth();
        int codeHeight = code.getHeight();
        int logoWidth = (int) (codeWidth * logoPercent);
        int logoHeight = logo.getWidth() > 0 ? logoWidth * logo.getHeight() / logo.getWidth() : logoWidth;
        int left = (codeWidth - logoWidth) / 2;
        int top = (codeHeight - logoHeight) / 2;
        Canvas canvas = new Canvas(code);
        canvas.drawBitmap(logo, null, new Rect(left, top, left + logoWidth, top + logoHeight), null);
    }
}

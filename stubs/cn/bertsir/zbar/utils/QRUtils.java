/*
 * Stand-in for the QrCodeScan library (cn.bertsir.zbar), which no registry here serves.
 * Only what QRCodeUtil calls: decodeQrCode reads a QR code, decodeByZxing any 2D or 1D code, decodeBarcode a
 * 1D barcode, each from an image file or a Bitmap, with ZXing. Each answers the text, or null where it finds no code.
 */
package cn.bertsir.zbar.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

public class QRUtils {
    private static final QRUtils instance = new QRUtils();
    private static final Set<BarcodeFormat> BARCODES = EnumSet.of(BarcodeFormat.CODABAR, BarcodeFormat.CODE_39,
            BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.EAN_8, BarcodeFormat.EAN_13, BarcodeFormat.ITF,
            BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E);

    public static QRUtils getInstance() {
        return instance;
    }

    public String decodeQrCode(String path) {
        return decodeQrCode(BitmapFactory.decodeFile(path));
    }

    public String decodeQrCode(Bitmap bitmap) {
        return decode(bitmap, EnumSet.of(BarcodeFormat.QR_CODE));
    }

    public String decodeByZxing(String path) {
        return decodeByZxing(BitmapFactory.decodeFile(path));
    }

    public String decodeByZxing(Bitmap bitmap) {
        return decode(bitmap, EnumSet.allOf(BarcodeFormat.class));
    }

    public String decodeBarcode(String path) {
        return decodeBarcode(BitmapFactory.decodeFile(path));
    }

    public String decodeBarcode(Bitmap bitmap) {
        return decode(bitmap, BARCODES);
    }

    private String decode(Bitmap bitmap, Set<BarcodeFormat> formats) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels))), hints).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}

// Stand-in for the zbar scanner module (cn.bertsir.zbar), which no registry serves. The camera is
// a device, so this stand-in takes the frame from an image file instead: the path in the system
// property "qr.scan.image", by default qr_scan.png in the app's files folder. The code in it is
// decoded with the served zxing core and its text handed to onScanSuccess on the main thread;
// with no file or no readable code nothing is reported.
package cn.bertsir.zbar;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

public class QrManager {

    public static final String IMAGE_PROPERTY = "qr.scan.image";

    public interface OnScanResultCallback {
        void onScanSuccess(String result);
    }

    private static final QrManager INSTANCE = new QrManager();

    private QrConfig config;

    private QrManager() {
    }

    public static QrManager getInstance() {
        return INSTANCE;
    }

    public QrManager init(QrConfig config) {
        this.config = config;
        return this;
    }

    public void startScan(Activity activity, OnScanResultCallback callback) {
        String path = System.getProperty(IMAGE_PROPERTY, new File(activity.getFilesDir(), "qr_scan.png").getPath());
        final String text = decode(path);
        if (text == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!activity.isFinishing()) {
                callback.onScanSuccess(text);
            }
        });
    }

    private static String decode(String path) {
        if (!new File(path).isFile()) {
            return null;
        }
        Bitmap bitmap;
        try (InputStream in = new FileInputStream(path)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        bitmap.recycle();
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            return result.getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}

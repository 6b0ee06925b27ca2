/*
 * Stand-in for zBarLibary (cn.bertsir.zbar), which no registry serves: decodes the QR code in an
 * image file. The decoding is the zxing-based one of the BGAQRCode stand-in.
 */
package cn.bertsir.zbar.utils;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class QRUtils {

    private static final QRUtils INSTANCE = new QRUtils();

    public static QRUtils getInstance() {
        return INSTANCE;
    }

    /** The text of the code in the image at url, or null when there is none. */
    public String decodeQRcode(String url) throws IOException {
        if (url == null || !new File(url).canRead()) {
            throw new FileNotFoundException(url);
        }
        return QRCodeDecoder.syncDecodeQRCode(url);
    }
}

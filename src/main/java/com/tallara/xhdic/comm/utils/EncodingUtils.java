package com.tallara.xhdic.comm.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes QR-code bitmaps with zxing.
 */
public class EncodingUtils {

	/**
	 * A widthPix x heightPix QR code of content, dots in color on bgColor, with logo (if not null)
	 * drawn in the middle. Null when zxing cannot encode the content.
	 */
	public static Bitmap createQRCode(String content, int widthPix, int heightPix, Bitmap logo,
			int color, int bgColor) {
		Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
		BitMatrix matrix;
		try {
			matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
		} catch (WriterException e) {
			return null;
		}
		int[] pixels = new int[widthPix * heightPix];
		for (int y = 0; y < heightPix; y++) {
			for (int x = 0; x < widthPix; x++) {
				pixels[y * widthPix + x] = matrix.get(x, y) ? color : bgColor;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(pixels, widthPix, heightPix, Bitmap.Config.ARGB_8888);
		if (logo != null) {
			bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
			new Canvas(bitmap).drawBitmap(logo, (widthPix - logo.getWidth()) / 2f,
					(heightPix - logo.getHeight()) / 2f, null);
		}
		return bitmap;
	}
}

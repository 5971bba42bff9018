package com.talbetor.baibux.util;

import android.graphics.Bitmap;

/**
 * 图片压缩
 */
public class PicUtil {

	private static final int MAX_WIDTH = 480;
	private static final int MAX_HEIGHT = 800;

	/**
	 * 按比例缩小到不超过 480x800，小图原样返回；image 为 null 时返回 null
	 */
	public static Bitmap comp(Bitmap image) {
		if (image == null) {
			return null;
		}
		int w = image.getWidth();
		int h = image.getHeight();
		float scale = Math.min((float) MAX_WIDTH / w, (float) MAX_HEIGHT / h);
		if (scale >= 1) {
			return image;
		}
		return Bitmap.createScaledBitmap(image, Math.max(1, Math.round(w * scale)),
				Math.max(1, Math.round(h * scale)), true);
	}

}

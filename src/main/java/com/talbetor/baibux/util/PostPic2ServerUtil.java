package com.talbetor.baibux.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传图片前先把图片保存成文件
 */
public class PostPic2ServerUtil {

	/**
	 * 把图片存成临时目录下的 jpg 文件并返回；失败时返回 null
	 */
	public static File saveBitmapGetFile(Bitmap bitmap) {
		try {
			File file = File.createTempFile("pic", ".jpg");
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();
			return file;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

}

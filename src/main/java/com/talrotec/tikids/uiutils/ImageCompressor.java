/*
 * Shrinks an image file in place. It reads only the bounds first, picks an inSampleSize from the
 * shorter side measured against 720 pixels, decodes at that size, and overwrites the same path as
 * JPEG at quality 80. Any failure, checked or not, is rethrown unchanged without a throws clause.
 */
package com.talrotec.tikids.uiutils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.framework.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;

public final class ImageCompressor {
	private static final Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

	/**
	 * 图片压缩
	 */
	public static void compressImage(final String uri) {
		try {
			File file = new File(uri);
			if (!file.exists()) {
				throw new Exception("原始图片不存在");
			}

			// 图片宽、高大小
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// With inJustDecodeBounds set, decodeFile fills outWidth and outHeight and returns no
			// bitmap.
			Bitmap bitmap = BitmapFactory.decodeFile(uri, options);

			// 缩放比例，使短边按720像素计算
			float scalePercentage = (float) 720 / 1280;

			// 图片缩放处理
			int scale = 1;
			if (options.outWidth < options.outHeight) {
				// The divisor is the float 720, so the division is in floats. A 1440x2560 image
				// gives round(1440 / 720) = 2; a short side of 1000 gives round(1.39) = 1, so no
				// shrink.
				scale = Math.round(options.outWidth / (1280 * scalePercentage));
			} else {
				scale = Math.round(options.outHeight / (1280 * scalePercentage));
			}

			// 设置缩放
			options.inJustDecodeBounds = false;
			options.inSampleSize = scale;

			// 重新读入图片
			bitmap = BitmapFactory.decodeFile(uri, options);
			String outfile = null;
			FileOutputStream output;

			if (StringUtils.isBlank(outfile)) {
				// 保存到原路径
				file = new File(uri);
			} else {
				// 保存到指定文件
				file = new File(outfile);
			}

			if (bitmap == null) {
				throw new Exception("图片解码失败");
			}

			// 删除已经存在的文件
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();
			output = new FileOutputStream(file);

			try {
				bitmap.compress(compressFormat, 80, output);

				output.flush();
			} finally {
				output.close();
			}
			bitmap.recycle();
		} catch (Throwable throwable) {
			throw sneakyThrow(throwable);
		}
	}

	// 不声明受检异常，原样抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(
			final Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so any Throwable leaves as if it were unchecked.
		// The RuntimeException return type only lets callers write throw.
		throw (T) thrown;
	}
}

/*
 * Picks a BitmapFactory sample size from an image's dimensions and optional limits on its shortest
 * side and total pixel count, where -1 turns a limit off. Both computeSampleSize overloads get a
 * raw factor from computeInitialSampleSize and round it the same way. The Options overload reads
 * outWidth and outHeight, so those must already be filled in.
 */
package com.framework.utils;

import android.graphics.BitmapFactory;

public class BitmapCompressUtil {

	private static int computeInitialSampleSize(double w, double h,
			int minSideLength, int maxNumOfPixels) {
		int roundedSize;
		int lowerBound;
		if (maxNumOfPixels == -1) {
			lowerBound = 1;
		} else {
			// Smallest factor that keeps w*h divided by its square within maxNumOfPixels: 1000x800
			// with a 100000-pixel limit gives ceil(sqrt(8)) = 3.
			lowerBound = (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
		}

		int upperBound;
		if (minSideLength == -1) {
			upperBound = 128;
		} else {
			upperBound = (int) Math.min(Math.floor(w / minSideLength),
					Math.floor(h / minSideLength));
		}

		// When both limits are set, the side limit wins unless the pixel limit needs a larger
		// factor.
		if (upperBound < lowerBound) {
			// return the larger one when there is no overlapping zone.
			roundedSize = lowerBound;
		} else if (maxNumOfPixels == -1 && minSideLength == -1) {
			roundedSize = 1;
		} else if (minSideLength != -1) {
			roundedSize = upperBound;
		} else {
			roundedSize = lowerBound;
		}
		return roundedSize;
	}

	/**
	 * 
	 * @param width
	 *            原始宽度
	 * @param height
	 *            原始高度
	 * @param minSideLength
	 *            最小边
	 * @param maxNumOfPixels
	 *            最大像素数
	 */
	public static int computeSampleSize(double width, double height,
			int minSideLength, int maxNumOfPixels) {
		int initialSize = computeInitialSampleSize(width, height,
				minSideLength, maxNumOfPixels);
		int roundedSize;
		// Small factors round up to a power of two (3 becomes 4, 5 becomes 8), and larger ones
		// round up to a multiple of 8 (13 becomes 16).
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}

		return roundedSize;
	}

	/**
	 * @param options
	 *            BitmapFactory.Options
	 * @param minSideLength
	 *            最小边
	 * @param maxNumOfPixels
	 *            最大像素数
	 * @return sampleSize
	 */
	public static int computeSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		int initialSize = computeInitialSampleSize(options.outWidth,
				options.outHeight, minSideLength, maxNumOfPixels);

		int roundedSize;
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}

		return roundedSize;
	}

}

/*
 * Static helpers that decode image files into Bitmaps within a pixel budget, and save bitmaps or
 * input streams as files under the folder built by CacheManager.getAbsoluteKbmcPath. Decoding
 * first reads only the image bounds, then picks inSampleSize through computeSampleSize, then
 * decodes the pixels; an OutOfMemoryError during that decode gives null. Before joining paths, the
 * read and save methods normalise the parent folder so it has no leading separator and exactly one
 * trailing separator. The save format comes from the file extension: JPEG for jpg or jpeg, PNG
 * otherwise.
 */
package com.framework.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片的工具类，主要是图片的读取、保存与采样率计算
 *
 */
public class ImageUtil {

    /**
     *
     * 通过传进来的Options 自动计算一个较好的 Sample Size Options 应该事先已经通过
     *
     * inJustDecodeBounds 通过 decodeFile 或 decodeStream已经获得了 图片的Bounds
     *
     * @param options Options
     * @param minSideLength int
     * @param maxNumOfPixels int
     * @return int
     */
    private static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {

        // Comes from a bounds-only decode that the caller must have done first.
        double w = options.outWidth;
        double h = options.outHeight;

        // The smallest factor that keeps the pixel count within the budget. For example, 1024x768
        // with a budget of 16384 gives ceil(sqrt(48)) = 7.
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        // The largest factor that keeps both sides at least minSideLength, or 128 when there is no
        // side limit.
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));

        // When the two ranges do not overlap, the pixel budget wins.
        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        // With no limits the factor is 1; with only a pixel budget it is lowerBound; otherwise it
        // is upperBound.
        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    /**
     * 获得位图的采样率
     *
     * @param options Options
     * @param minSideLength int
     * @param maxNumOfPixels int
     * @return int 式根据所给的采样率来计算精确的采样率
     */
    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);
        int roundedSize;
        // Factors up to 8 are rounded up to a power of two, so 3 becomes 4 and 7 becomes 8. Larger
        // factors are rounded up to a multiple of 8, so 9 becomes 16 and 20 becomes 24.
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
     * 获得位图
     *
     * @param imagPath String 本地的文件名
     * @return Bitmap
     */
    public static Bitmap getBitmapByPath(String imagPath) {
        // A sample size of -1 means the sample size is computed from the default pixel budget.
        return getBitmapByPath(imagPath, -1);
    }

    /**
     * 获得位图
     *
     * @param imagPath String 本地的文件名
     * @param sampleSize int sample size
     * @return Bitmap
     */
    public static Bitmap getBitmapByPath(String imagPath, int sampleSize) {
        return getBitmapByPath(imagPath, sampleSize, 16384);
    }

    /**
     * 获得位图
     *
     * @param imagPath String 本地的文件名
     * @param sampleSize int sample size
     * @param maxNumOfPixels int max Number Of Pixels
     * @return Bitmap
     */
    public static Bitmap getBitmapByPath(String imagPath, int sampleSize, int maxNumOfPixels) {
        Bitmap bitmap = null;

        // A budget of -1 is also treated as the default of 16384 pixels.
        if (maxNumOfPixels == -1) {
            maxNumOfPixels = 16384; // 可以分配的像素数 128*128;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true; // 如果设为， 解析方法可以返回 null
        // 避免解析图片时过大的占用内存
        BitmapFactory.decodeFile(imagPath, options);

        // sampleSize是一个2的指数，当这个数大于1时，会将整个图像的像数值缩小该倍数
        if (sampleSize == -1) {
            // Only the pixel budget applies here. For example, 1024x768 gives 7, which rounds to 8
            // and decodes to 128x96 = 12288 pixels.
            options.inSampleSize = computeSampleSize(options, -1, maxNumOfPixels);
        } else {
            // A caller-supplied sample size is used as given, without rounding.
            options.inSampleSize = sampleSize;
        }

        // The second pass decodes the real pixels. decodeFile returns null for a file it cannot
        // decode.
        options.inJustDecodeBounds = false;
        try {
            bitmap = BitmapFactory.decodeFile(imagPath, options);
        } catch (OutOfMemoryError err) {
            // 内存不足时返回 null
        }

        return bitmap;
    }

    /**
     * 获得文件的扩展名
     *
     * @param filename String 文件名
     * @return String 文件的扩展名
     */
    public static String getExtensionName(String filename) {
        // Returns the text after the last dot, so "a.b.JPG" gives "JPG". With no dot, or a dot at
        // the end such as "photo.", the whole input is returned; null and "" are returned
        // unchanged.
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length() - 1))) {
                return filename.substring(dot + 1);
            }
        }
        return filename;
    }

    /**
     * @param fileName String 文件名
     * @return CompressFormat 文件类型，jpg/jpeg为JPEG，其余为PNG
     */
    public static Bitmap.CompressFormat getFileType(String fileName) {

        Bitmap.CompressFormat ft = Bitmap.CompressFormat.PNG;
        String ext = getExtensionName(fileName);
        KBMCLog.d("getFileType = ", ext);
        // The comparison ignores case, so "IMG.JPEG" maps to JPEG. A name without an extension is
        // compared as a whole and so maps to PNG.
        if ("jpg".equalsIgnoreCase(ext) || "jpeg".equalsIgnoreCase(ext)) {
            ft = Bitmap.CompressFormat.JPEG;
        }
        return ft;
    }

    /**
     * 从文件中产生图像
     *
     * @param imagePathName
     * @return Bitmap
     */
    public static Bitmap readImagByDefaultPath(String imagePathName) {
        // Defaults to the per-user folder and a computed sample size.
        return readImagByDefaultPath(imagePathName, -1);
    }

    /**
     * 从文件中产生图像
     *
     * @param imagePathName
     * @param sampleSize
     * @return Bitmap
     */
    public static Bitmap readImagByDefaultPath(String imagePathName, int sampleSize) {
        return readImagByDefaultPath(false, imagePathName, sampleSize);
    }

    /**
     * 从文件中产生图像
     *
     * @param imagePathName
     * @return Bitmap
     */
    public static Bitmap readImagByDefaultPath(boolean isPublic, String imagePathName) {
        return readImagByDefaultPath(isPublic, imagePathName, -1);
    }

    /**
     * 从文件中产生图像; a sampleSize of -1 takes the default pixel budget
     *
     * @param imagePathName
     * @param sampleSize
     * @return Bitmap
     */
    public static Bitmap readImagByDefaultPath(boolean isPublic, String imagePathName, int sampleSize) {
        // The name is appended directly after the folder's trailing separator, so it should be a
        // relative path.
        String filePath = new StringBuilder(CacheManager.getInstance().getAbsoluteKbmcPath(isPublic))
                .append(imagePathName).toString();
        KBMCLog.d("readImag = ", filePath);
        return getBitmapByPath(filePath, sampleSize);
    }

    /**
     * 从文件中产生图像
     *
     * @param parentUrl
     * @param sampleSize
     * @return Bitmap
     */
    public static Bitmap readImagByParentPath(boolean isPublic, String parentUrl, String fileName, int sampleSize) {
        // A budget of -1 is turned into the default budget by getBitmapByPath.
        return readImagByParentPath(isPublic, parentUrl, fileName, sampleSize, -1);
    }

    /**
     * 从文件中产生图像
     *
     * @param parentUrl
     * @param sampleSize
     * @param maxNumOfPixels int max Number Of Pixels
     * @return Bitmap
     */
    public static Bitmap readImagByParentPath(boolean isPublic, String parentUrl, String fileName, int sampleSize, int maxNumOfPixels) {
        return readImagByParentPath(isPublic, parentUrl, fileName, sampleSize, maxNumOfPixels, null);
    }

    /**
     * 从文件中产生图像
     *
     * @param parentUrl
     * @param sampleSize
     * @param maxNumOfPixels int max Number Of Pixels
     * @return Bitmap
     */
    public static Bitmap readImagByParentPath(boolean isPublic, String parentUrl, String fileName, int sampleSize, int maxNumOfPixels, String filePath) {
        // For example, "/a/b" becomes "a/b/", and a blank value becomes "".
        if (StringUtils.isNotBlank(parentUrl)) {
            if (parentUrl.startsWith(File.separator)) {
                parentUrl = parentUrl.substring(1);
            }
            if (!parentUrl.endsWith(File.separator)) {
                parentUrl = new StringBuilder(parentUrl).append(File.separator).toString();
            }
        }else
            parentUrl = "";
        // An explicit filePath replaces the cache folder and parentUrl is ignored. fileName is
        // appended directly, so filePath must end with its own separator.
        if(filePath != null)
            filePath =  new StringBuilder(filePath)
                    .append(fileName).toString();
        else
            filePath =  new StringBuilder(CacheManager.getInstance().getAbsoluteKbmcPath(isPublic))
                    .append(parentUrl)
                    .append(fileName).toString();
        KBMCLog.d("readImag = ", filePath);
        return getBitmapByPath(filePath, sampleSize, maxNumOfPixels);
    }

    /**
     * 把输入流保存为默认路径下的图片
     *
     * @param inputStream
     * @return String
     */
    public static String savePhotoSDCard(boolean isPublic, InputStream inputStream, String photoName) {
        // An empty parent path saves the file directly in the default folder.
        return savePhotoSDCard(isPublic, "", inputStream, photoName);
    }

    /**
     * 把位图保存到SD卡
     *
     * @param bitmap Bitmap
     * @param photoName
     * @return 保存的实际路径
     */
    public static String savePhotoSDCard(boolean isPublic, String parentPath, Bitmap bitmap, String photoName) {
        String str = null;

        if (StringUtils.isNotBlank(parentPath)) {
            if (parentPath.startsWith(File.separator)) {
                parentPath = parentPath.substring(1);
            }
            if (!parentPath.endsWith(File.separator)) {
                parentPath = new StringBuilder(parentPath).append(File.separator).toString();
            }
        }else
            parentPath = "";

        str = new StringBuilder(CacheManager.getInstance().getAbsoluteKbmcPath(isPublic))
                .append(parentPath)
                .toString();
        if (str != null) {
            // The directory is resolved from the root separator plus str, and mkdirs creates any
            // missing parent folders.
            File dir = new File(File.separator, str);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File photoFile = new File(dir, photoName);
            KBMCLog.d("savePhotoSDCard = ", new StringBuilder(str).append(photoName).toString());
            BufferedOutputStream bos = null;
            try {
                bos = new BufferedOutputStream(new FileOutputStream(photoFile));
                // Compresses at quality 100 in the format chosen from photoName. An IOException is
                // only printed, and the path below is still returned.
                bitmap.compress(getFileType(photoName), 100, bos);
                bos.flush();

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        // Returns the folder path followed by photoName.
        return new StringBuilder(str).append(photoName).toString();
    }

    /**
     * 把输入流保存为SD卡上的图片
     *
     * @param inputStream
     * @return 保存的实际路径
     */
    public static String savePhotoSDCard(boolean isPublic, String parentPath, InputStream inputStream, String photoName) {
        return savePhotoSDCard(isPublic, parentPath, inputStream, photoName, null);
    }
    /**
     * 把输入流保存为图片，filePath为空时保存到默认路径
     *
     * @param inputStream
     * @return 保存的实际路径
     */
    public static String savePhotoSDCard(boolean isPublic, String parentPath, InputStream inputStream, String photoName, String filePath) {
        String str = null;

        if (StringUtils.isNotBlank(parentPath)) {
            if (parentPath.startsWith(File.separator)) {
                parentPath = parentPath.substring(1);
            }
            if (!parentPath.endsWith(File.separator)) {
                parentPath = new StringBuilder(parentPath).append(File.separator).toString();
            }
        }else
            parentPath = "";

        // Without filePath the default folder plus parentPath is used; a given filePath is the
        // directory itself, and parentPath is ignored.
        if(filePath == null)
            filePath = new StringBuilder(CacheManager.getInstance().getAbsoluteKbmcPath(isPublic))
                .append(parentPath)
                .toString();
        if (filePath != null) {
            File dir = new File(File.separator, filePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File photoFile = new File(dir, photoName);
            KBMCLog.d("savePhotoSDCard = ", new StringBuilder(filePath).append(photoName).toString());
            BufferedOutputStream bos = null;
            try {
                bos = new BufferedOutputStream(new FileOutputStream(photoFile));

                // Copies the stream in 1 KB chunks until read returns -1. inputStream is left open
                // for the caller to close.
                byte[] buffer = new byte[1024];
                int len;
                while ((len = inputStream.read(buffer)) != -1) {
                    bos.write(buffer, 0, len);
                }

                bos.flush();
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
                // Unlike the Bitmap overload, an IOException here returns null; the finally block
                // still runs.
                return null;
            } finally {
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        // On success, returns the directory path followed by photoName.
        return new StringBuilder(filePath).append(photoName).toString();
    }
}

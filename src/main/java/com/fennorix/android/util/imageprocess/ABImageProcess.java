package com.fennorix.android.util.imageprocess;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.fennorix.android.util.ABIOUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩：缩小到maxWidth x maxHeight以内（保持比例），再按quality压缩为JPEG
 */
public class ABImageProcess {

    private final static String TAG = "ABImageProcess";

    /** 压缩图片文件src，结果写到destPath（可与src相同）；图片无法读取时不写 */
    public static void compressImage2SD(File src, String destPath, float maxWidth, float maxHeight, int quality) {
        Bitmap bitmap = scaledBitmap(src.getAbsolutePath(), maxWidth, maxHeight);
        if (bitmap == null) {
            Log.w(TAG, "无法读取图片:" + src);
            return;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(destPath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            Log.e(TAG, "保存压缩图片失败:" + destPath, e);
        } finally {
            ABIOUtil.closeIO(out);
        }
    }

    /** 压缩后的图片；图片无法读取时为null */
    public static Bitmap getCompressedImage(String path, float maxWidth, float maxHeight, int quality) {
        Bitmap bitmap = scaledBitmap(path, maxWidth, maxHeight);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        return BitmapFactory.decodeByteArray(bytes.toByteArray(), 0, bytes.size());
    }

    private static Bitmap scaledBitmap(String path, float maxWidth, float maxHeight) {
        // A path that is no file (a server key) cannot be decoded, as on a device.
        if (!new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth, height = options.outHeight;
        float ratio = Math.max(width / maxWidth, height / maxHeight);
        options.inJustDecodeBounds = false;
        options.inSampleSize = Math.max(1, (int) ratio);
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null || ratio <= 1) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width / ratio)),
                Math.max(1, Math.round(height / ratio)), true);
    }

}

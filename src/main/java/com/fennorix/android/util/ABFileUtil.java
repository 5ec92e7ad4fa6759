package com.fennorix.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.fennorix.android.EduApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具
 */
public class ABFileUtil {

    private final static String TAG = "ABFileUtil";

    /** SD卡根目录 */
    public static String getSDPATH() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** 应用的临时目录（SD卡/包名/tmp），不存在时创建 */
    public static String getAppTmpPath() {
        File dir = new File(getSDPATH() + "/" + EduApplication.getContext().getPackageName() + "/tmp");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** 把图片以JPEG格式保存到绝对路径 */
    public static void saveBitmap2SDAbsolute(String absolutePath, Bitmap bitmap, int quality) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(absolutePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
        } catch (IOException e) {
            Log.e(TAG, "保存图片失败:" + absolutePath, e);
        } finally {
            ABIOUtil.closeIO(out);
        }
    }

    /** Uri（file://或媒体库content://）对应的文件 */
    public static File uri2File(Context context, Uri uri) {
        String path = ImageUtil.getImgPath(context, uri);
        return path == null ? null : new File(path);
    }

}

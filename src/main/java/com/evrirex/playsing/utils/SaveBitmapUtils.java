/*
 * Helpers for image files and small indicator views: building a timestamped JPEG path, creating
 * dot ImageViews for a LinearLayout, copying an input stream to a file, and saving a bitmap as PNG
 * in the app's img folder. SaveFromBitmapImge decodes a stream and hands the bitmap to
 * savePlayFile, which checks fileIsExists before writing. Errors are printed and swallowed
 * everywhere except savePlayFile, which throws IOException to its caller.
 */
package com.evrirex.playsing.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.commonlib.utils.ScreenUtils;
import com.evrirex.playsing.R;
import com.evrirex.playsing.base.MyApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ysgq.yuehyf.com.communication.utils.FileUtils;

/**
 * 各种bitmap,imageview 相关的工具类
 */
public class SaveBitmapUtils {

    /**
     * Only builds the path and does not create the file. It uses the public Pictures folder when
     * external storage is mounted, else the app cache; the name is multi_image_ plus a
     * yyyyMMdd_HHmmss stamp, so two calls within the same second give the same file.
     */
    public static File createTmpFile(Context context){
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            File pictureDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",Locale.CHINA).format(new Date());
            String imageName = "multi_image_"+timeStamp+"";
            return new File(pictureDir,imageName+".jpg");
        }else {
            File pictureDir = context.getCacheDir();
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",Locale.CHINA).format(new Date());
            String imageName = "multi_image_"+timeStamp+"";
            return new File(pictureDir,imageName+".jpg");
        }

    }


    /**
     * 创建一个圆点指示用的 ImageView
     */
    public static ImageView addYuan(Context context){
        ImageView image = new ImageView(context);
        image.setImageResource(R.drawable.yuandian_an);
        // Wrap content keeps the drawable's own size; the 6 dp end margin is converted to pixels
        // for the current screen density.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMarginEnd(ScreenUtils.dip2px(context,6));
        image.setLayoutParams(params);
        return image;
    }

    /**
     * img is a drawable id. size (for width and height) and margin (the end margin) are dimension
     * resource ids resolved to pixels with getDimensionPixelOffset.
     */
    public static ImageView addYuan(Context context,int img,int size,int margin) {
        ImageView image = new ImageView(context);
        image.setImageResource(img);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.width = context.getResources().getDimensionPixelOffset(size);
        params.height = context.getResources().getDimensionPixelOffset(size);
        params.setMarginEnd(context.getResources().getDimensionPixelOffset(margin));
        image.setLayoutParams(params);
        return image;
    }

    /**
     * Copies in 1024-byte chunks until read returns -1 at the end of the stream. Both streams are
     * closed in finally, so the caller must not reuse is afterwards. Failures are only printed and
     * can leave a partial file at path.
     */
    public static void SaveImge(String path,InputStream is) {
        //将流保存到本地
        int i;
        FileOutputStream outputStream = null;
        byte[] buffer = new byte[1024];
        try {
            outputStream = new FileOutputStream(new File(path));
            while((i = is.read(buffer))>0) {
                outputStream.write(buffer, 0, i);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * decodeStream returns null for data it cannot decode, and savePlayFile then writes nothing.
     * The target is always white.png, and in_s is left open.
     */
    public static void  SaveFromBitmapImge(InputStream in_s) {
        Bitmap bitmap = BitmapFactory.decodeStream(in_s);
        try {
            savePlayFile(bitmap,"white");
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes only when bitmap is non-null and the file is absent, so an existing file is never
     * overwritten; the path is returned either way, even when nothing was written. PNG is
     * lossless, so the quality value 80 has no effect.
     */
    public static String savePlayFile(Bitmap bitmap, String fileName) throws IOException {
        String imgPath = FileUtils.getFile(MyApplication.getContext(), "img")+"/"+fileName+".png";
        if (bitmap != null && !fileIsExists(imgPath)) {
            FileOutputStream fos = new FileOutputStream(new File(imgPath));
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, fos);
            fos.flush();
            fos.close();
        }
        return imgPath;
    }

    /**
     * Any exception during the check, such as the NullPointerException from a null path, is
     * reported as false.
     */
    public static boolean fileIsExists(String filePtah) {
        try {
            File file = new File(filePtah);
            if (!file.exists()) {
                return false;
            } else
                return true;
        } catch (Exception e) {
            return false;
        }
    }

}

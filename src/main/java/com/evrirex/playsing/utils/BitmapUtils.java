package com.evrirex.playsing.utils;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import com.evrirex.playsing.base.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Turning, scaling and saving of picked pictures.
 */
public class BitmapUtils {

    /** Longest side of a picture after getScaleBitmap. */
    public static final int MAX_SIDE = 1200;

    /** Degrees the picture at path is turned by, from its EXIF orientation. */
    public static int readPictureDegree(String path) {
        try {
            return degree(new ExifInterface(path));
        } catch (IOException e) {
            return 0;
        }
    }

    public static int readPictureDegree(ContentResolver resolver, Uri uri) {
        try (InputStream in = resolver.openInputStream(uri)) {
            return degree(new ExifInterface(in));
        } catch (Exception e) {
            return 0;
        }
    }

    private static int degree(ExifInterface exif) {
        switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    /** The picture at path, turned upright. */
    public static Bitmap amendRotatePhoto(String path) {
        return rotate(BitmapFactory.decodeFile(path), readPictureDegree(path));
    }

    public static Bitmap amendRotatePhoto(ContentResolver resolver, Uri uri) throws IOException {
        try (InputStream in = resolver.openInputStream(uri)) {
            return rotate(BitmapFactory.decodeStream(in), readPictureDegree(resolver, uri));
        }
    }

    private static Bitmap rotate(Bitmap bitmap, int degree) {
        if (bitmap == null || degree == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Scales down so that the longest side is at most MAX_SIDE; smaller pictures stay as they are. */
    public static Bitmap getScaleBitmap(Bitmap bitmap) {
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side <= MAX_SIDE) return bitmap;
        float scale = (float) MAX_SIDE / side;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }

    /** Saves as JPEG in the app's image folder and returns the file's path. */
    public static String saveBitmap(Bitmap bitmap) throws IOException {
        File file = new File(MyApplication.getContext().getImgPathDir(), System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }
}

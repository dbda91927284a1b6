// Stand-in for SimpleCropView's CropCallback (com.isseiaoki.simplecropview).
package com.isseiaoki.simplecropview.callback;

import android.graphics.Bitmap;

/** Told on the main thread with the cropped picture. */
public interface CropCallback {
    void onSuccess(Bitmap cropped);
}

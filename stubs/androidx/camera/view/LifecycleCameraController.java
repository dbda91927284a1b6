// Stand-in for CameraX's LifecycleCameraController (androidx.camera.view): no camera device here,
// a capture writes a plain frame of the selected lens as a JPEG file.
package androidx.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.lifecycle.LifecycleOwner;

import java.io.FileOutputStream;
import java.util.concurrent.Executor;

/** Camera bound to a lifecycle: lens choice and still capture. */
public class LifecycleCameraController {
    /** Size of a captured picture. */
    public static final int WIDTH = 1280, HEIGHT = 960;

    private CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;
    PreviewView previewView;

    public LifecycleCameraController(Context context) {
    }

    public void bindToLifecycle(LifecycleOwner owner) {
    }

    public CameraSelector getCameraSelector() {
        return cameraSelector;
    }

    public void setCameraSelector(CameraSelector cameraSelector) {
        this.cameraSelector = cameraSelector;
        if (previewView != null) previewView.invalidate();
    }

    int frameColor() {
        return cameraSelector == CameraSelector.DEFAULT_FRONT_CAMERA ? Color.rgb(60, 90, 140) : Color.rgb(70, 120, 70);
    }

    /** Saves a frame on a worker thread, then reports on executor. */
    public void takePicture(ImageCapture.OutputFileOptions options, Executor executor,
                            ImageCapture.OnImageSavedCallback callback) {
        new Thread(() -> {
            Bitmap frame = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
            new Canvas(frame).drawColor(frameColor());
            try (FileOutputStream out = new FileOutputStream(options.getFile())) {
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                executor.execute(() -> callback.onImageSaved(new ImageCapture.OutputFileResults(Uri.fromFile(options.getFile()))));
            } catch (Exception e) {
                executor.execute(() -> callback.onError(new ImageCaptureException(e.getMessage(), e)));
            }
        }).start();
    }
}

// Stand-in for CameraX's ImageCaptureException (androidx.camera.core).
package androidx.camera.core;

/** A picture could not be taken or saved. */
public class ImageCaptureException extends Exception {
    public ImageCaptureException(String message, Throwable cause) {
        super(message, cause);
    }
}

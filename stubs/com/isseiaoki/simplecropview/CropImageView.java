// Stand-in for SimpleCropView's CropImageView (com.isseiaoki.simplecropview), which no registry serves.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;

import java.io.FileOutputStream;

/**
 * A picture with a crop frame of a fixed ratio, as large as fits and centred; dragging moves it.
 * The picture can be turned; the crop is scaled to the output size: the output side set last
 * (width or height) is kept and the other follows the frame's ratio.
 */
public class CropImageView extends ImageView {
    public enum CropMode {
        /**
         * Only square and 3:4 frames exist in this stub, while SimpleCropView also offers free,
         * circle, custom and other ratios.
         */
        SQUARE(1, 1), RATIO_3_4(3, 4);

        final int w, h;

        CropMode(int w, int h) {
            this.w = w;
            this.h = h;
        }
    }

    public enum RotateDegrees {
        /**
         * Only a quarter turn exists here; the library's RotateDegrees also turns by 180 and 270
         * degrees and by negative angles.
         */
        ROTATE_90D(90);

        final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    private CropMode cropMode = CropMode.SQUARE;
    private int outputWidth, outputHeight;
    private Bitmap source;
    private Bitmap cropped;
    /** The frame in picture pixels. */
    private final RectF frame = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        resetFrame();
    }

    public void setOutputWidth(int width) {
        outputWidth = width;
        outputHeight = 0;
    }

    public void setOutputHeight(int height) {
        outputHeight = height;
        outputWidth = 0;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        source = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
        resetFrame();
    }

    public void rotateImage(RotateDegrees degrees) {
        if (source == null) return;
        Matrix m = new Matrix();
        m.postRotate(degrees.degrees);
        setImageBitmap(Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, true));
    }

    private void resetFrame() {
        if (source == null || frame == null) return; // frame is null while ImageView's constructor runs
        float w = source.getWidth(), h = source.getHeight();
        float scale = Math.min(w / cropMode.w, h / cropMode.h);
        float fw = cropMode.w * scale, fh = cropMode.h * scale;
        frame.set((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
        invalidate();
    }

    /** Crops (on the calling thread), saves as PNG to saveUri, then calls back on the main thread. */
    public void startCrop(Uri saveUri, CropCallback cropCallback, SaveCallback saveCallback) {
        Handler main = new Handler(Looper.getMainLooper());
        Bitmap source = this.source;
        if (source == null) {
            main.post(saveCallback::onError);
            return;
        }
        Bitmap part = Bitmap.createBitmap(source, Math.round(frame.left), Math.round(frame.top),
                Math.round(frame.width()), Math.round(frame.height()));
        int w = part.getWidth(), h = part.getHeight();
        if (outputWidth > 0) {
            h = Math.round((float) outputWidth * h / w);
            w = outputWidth;
        } else if (outputHeight > 0) {
            w = Math.round((float) outputHeight * w / h);
            h = outputHeight;
        }
        cropped = Bitmap.createScaledBitmap(part, w, h, true);
        try (FileOutputStream out = new FileOutputStream(saveUri.getPath())) {
            cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            main.post(saveCallback::onError);
            return;
        }
        main.post(() -> {
            if (cropCallback != null) cropCallback.onSuccess(cropped);
            saveCallback.onSuccess(saveUri);
        });
    }

    public Bitmap getCroppedBitmap() {
        return cropped;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (source == null) return false;
        // A drag only moves the frame in this stub, whereas the library also lets the frame be
        // resized by dragging its corner handles.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float scale = viewScale();
            float dx = (event.getX() - lastX) / scale, dy = (event.getY() - lastY) / scale;
            dx = Math.max(-frame.left, Math.min(source.getWidth() - frame.right, dx));
            dy = Math.max(-frame.top, Math.min(source.getHeight() - frame.bottom, dy));
            frame.offset(dx, dy);
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    private float viewScale() {
        float[] v = new float[9];
        getImageMatrix().getValues(v);
        return v[Matrix.MSCALE_X] == 0 ? 1 : v[Matrix.MSCALE_X];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (source == null) return;
        RectF shown = new RectF();
        Matrix m = new Matrix(getImageMatrix());
        m.postTranslate(getPaddingLeft(), getPaddingTop());
        m.mapRect(shown, frame);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.WHITE);
        canvas.drawRect(shown, paint);
    }
}

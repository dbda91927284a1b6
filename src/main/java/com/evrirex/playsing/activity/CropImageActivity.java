/*
 * Shows one image in a cropping view, lets the user rotate it, crops it to a fixed output size and
 * returns the saved file path to the caller. onCreate picks the image source from the intent and
 * loads it through ImageLoader. The source can be a media-store id, a numeric file path read as
 * one, any non-file URI, or a plain file. The commit button crops on a worker thread into a new
 * cache file. mSaveCallback then rewrites that file as compressed JPEG and returns crop_path with
 * the caller's position extra.
 */
package com.evrirex.playsing.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.commonlib.router.PageNavigation;
import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.callback.SaveCallback;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evrirex.playsing.R;
import com.evrirex.playsing.base.BaseActivity;
import com.evrirex.playsing.utils.DialogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Registered under the router path constant, so the screen can be opened by path as well as by
 * class.
 */
@Route(path = PageNavigation.CROP_IMAGE_ACTIVITY)
public class CropImageActivity extends BaseActivity implements View.OnClickListener {

    CropImageView cropImageView;
    /**
     * Output size in pixels from the crop_image_w and crop_image_h extras, 1200 by 900 when
     * absent.
     */
    public int crop_image_w = 0, crop_image_h = 0;
    /**
     * Static, so every instance shares it and it keeps its last value between launches; 0 picks a
     * square frame, any other value a 3:4 frame.
     */
    public static int type = 0;

    TextView save;
    private String filePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        save = findViewById(R.id.save);
        save.setOnClickListener(this);
        findViewById(R.id.commit).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);

        cropImageView = findViewById(R.id.cropImageView);
        if (type == 0)
            cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
        else
            cropImageView.setCropMode(CropImageView.CropMode.RATIO_3_4);

        crop_image_w = getIntent().getIntExtra("crop_image_w", 1200);
        crop_image_h = getIntent().getIntExtra("crop_image_h", 900);
        cropImageView.setOutputWidth(crop_image_w);
        cropImageView.setOutputHeight(crop_image_h);

        // When there is no data URI the uri extra is used, but a non-empty id extra takes
        // precedence and is loaded straight from the media store, skipping the file checks below.
        Uri uri = getIntent().getData();
        if (uri == null) {
            uri = getIntent().getParcelableExtra("uri");
            String id = getIntent().getStringExtra("id");
            if (!TextUtils.isEmpty(id)) {
                ImageLoader.getInstance().displayImage(
                        "" + Uri.withAppendedPath(Uri.parse("content://media/external/images/media"), id),
                        cropImageView);
                return;
            }
        }
        // A null source leaves the crop view empty.
        if (uri != null) {
            //判断是不是图库的图片
            if ("file".equals(uri.getScheme())) {
                filePath = uri.getPath();
                try {
                    // All separators are removed before parsing, so /1234 becomes media id 1234
                    // and /12/34 also becomes 1234; a real path such as /sdcard/a.jpg throws
                    // NumberFormatException and falls through to loading the file.
                    Long mediaId = Long.parseLong(filePath.replace(File.separator, ""));
                    ImageLoader.getInstance().displayImage(
                            "" + Uri.withAppendedPath(Uri.parse("content://media/external/images/media"), mediaId.toString()),
                            cropImageView);
                    return;
                } catch (Exception e) {
                    //说明不是图库里面的图片
                }
            } else {
                // A content: URI, as a gallery pick gives, is loaded as it is.
                ImageLoader.getInstance().displayImage(uri.toString(), cropImageView);
                return;
            }
            try {
                Log.i("path", "剪裁图片路径" + filePath);
                // A missing file only shows a toast and keeps the screen open; an exception here
                // shows a toast and closes it.
                if (new File(filePath).exists()) {
                    ImageLoader.getInstance().displayImage("file://" + filePath,
                            cropImageView);
                } else {
                    Toast.makeText(this, getString(R.string.file_not_exsist), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(this, getString(R.string.unknow_error), Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    /**
     * Any pause, such as switching apps, closes the screen without setting a result.
     */
    @Override
    protected void onPause() {
        super.onPause();
        finish();
    }

    @Override
    public void onClick(View v) {
        // The button with id save rotates the image 90 degrees on each tap; the crop is saved
        // through commit.
        if (v.getId() == R.id.save) {

            try {
                cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.commit) {//保存
            // startCrop runs off the main thread, and its outcome comes back through
            // mSaveCallback.
            new Thread(() -> {
                cropImageView.startCrop(createSaveUri(), null, mSaveCallback);
            }).start();
        } else {
            if (v.getId() == R.id.btn_cancel) {//取消
                onBackPressed();
            }
        }
    }

    /**
     * Starts at JPEG quality 100 and lowers it by 10 while the output exceeds 300 KB, measured
     * with integer division. Example: 307200 bytes counts as 300 and stops, while 308224 bytes
     * counts as 301 and goes on. Quality 0 is the last value tried, because the next step to -10
     * breaks the loop, so the result can still be over 300 KB.
     */
    public ByteArrayOutputStream compress(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        while ((baos.toByteArray().length / 1024) > 300) {  //循环判断如果压缩后图片是否大于300kb,大于继续压缩

            options -= 10;//每次都减少10
            if (options < 0)
                break;
            baos.reset();//重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
        }
        return baos;
    }

    /**
     * Called by the crop view once the crop has been written to the URI from createSaveUri.
     */
    private final SaveCallback mSaveCallback = new SaveCallback() {

        @Override
        public void onSuccess(final Uri outputUri) {
            // outputUri is a file URI, so its path is a plain filesystem path.
            File newFile = new File(outputUri.getPath());
            // The view's cropped bitmap, not the written file, is recompressed, and the result
            // replaces the file's content.
            Bitmap croppedImage = cropImageView.getCroppedBitmap();
            try {
                // On a write error the screen stays open with a toast and returns no result.
                FileOutputStream fos = new FileOutputStream(newFile);
                fos.write(compress(croppedImage).toByteArray());
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(CropImageActivity.this, getString(R.string.unknow_error), Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("crop_path", outputUri.getPath());
            // position is echoed back unchanged from the launching intent, or -1 when absent.
            intent.putExtra("position", getIntent().getIntExtra("position", -1));
            setResult(RESULT_OK, intent);
            finish();

        }

        @Override
        public void onError() {

        }
    };

    /**
     * Back and the cancel button both come here; confirm finishes with no result set, and cancel
     * leaves the crop in place.
     */
    @Override
    public void onBackPressed() {
        DialogUtils dialogUtils = new DialogUtils(mContext);
        dialogUtils.showDialog(mContext, getString(R.string.is_give_up));
        dialogUtils.setCallBack(new DialogUtils.Callback() {
            @Override
            public void confim() {
                finish();
            }

            @Override
            public void cancle() {

            }
        });
    }

    /**
     * A new name on each call, cropped<milliseconds>.png in the app cache dir, so each crop writes
     * its own file.
     */
    public Uri createSaveUri() {
        return Uri.fromFile(new File(getApplicationContext().getCacheDir(), "cropped" +
                System.currentTimeMillis() + ".png"));
    }

}

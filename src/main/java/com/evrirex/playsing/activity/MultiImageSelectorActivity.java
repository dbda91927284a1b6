/*
 * Hosts the image grid fragment and turns its selections into a list of file paths for the caller.
 * Storage permissions are checked first. doWorks reads the launch extras and adds the grid, either
 * at once or after the permission result. In single mode a picked image goes to CropImageActivity,
 * and the crop path comes back through onActivityResult. In multi mode the finish button decodes,
 * rotates, scales and saves each selected image on a worker thread and returns the new paths,
 * while a camera shot or the menu confirm returns the current list directly.
 */
package com.evrirex.playsing.activity;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.example.commonlib.utils.PermissionChecker;
import com.evrirex.playsing.R;
import com.evrirex.playsing.activity.fragment.MultiImageSelectorFragment;
import com.evrirex.playsing.base.BaseActivity;
import com.evrirex.playsing.utils.BitmapUtils;
import com.evrirex.playsing.utils.ToastUtils;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 多图选择工具主页面
 */
public class MultiImageSelectorActivity extends BaseActivity
        implements MultiImageSelectorFragment.Callback {

    /**
     * 最大图片选择次数，int类型，默认9
     */
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    /**
     * 图片选择模式，默认多选模式
     */
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    /**
     * 是否显示相机，默认显示
     */
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    /**
     * Read with a default of true and passed to the fragment unchanged.
     */
    public static final String EXTRA_SHOW_OWEN = "show_owen";
    /**
     * 单选
     */
    public static final int MODE_SINGLE = 0;
    /**
     * 多选
     */
    public static final int MODE_MULTI = 1;
    /**
     * 默认选择集
     */
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    /**
     * 选择结果，返回为 ArrayList<String> 图片路径集合
     */
    public static final String EXTRA_RESULT = "select_result";

    /**
     * Selected paths in pick order; onImageSelected skips duplicates, and in multi mode the
     * caller's default list replaces this one.
     */
    private ArrayList<String> resultList = new ArrayList<>();

    TextView toolbarTitle, tvRight;

    /**
     * Maximum selection count, default 9, forwarded to the fragment.
     */
    private int mDefaultCount;

    /**
     * Request code for the single-image crop; onActivityResult handles only this code.
     */
    public static final int REQUEST_CODE_CROP = 2002;

    /**
     * Output size passed to CropImageActivity.
     */
    int crop_image_w = 1200, crop_image_h = 900;

    /**
     * Explanation dialog shown while a permission request is open; both permission result branches
     * dismiss it.
     */
    AlertDialog permissiontip = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        toolbarTitle = findViewById(R.id.toolbar_title);
        tvRight = findViewById(R.id.tv_right);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        toolbarTitle.setText(R.string.choose_from_ablm);

        // The grid is added only from GETSTORAGE or from a granted permission result, so it never
        // appears while storage access is denied.
        GETSTORAGE();
        tvRight.setText(R.string.finish);
    }

    /**
     * Needs tvRight to be found first, since it either sets tvRight's listener or hides it.
     */
    private void doWorks() {
        Intent intent = getIntent();

        mDefaultCount = intent.getIntExtra(EXTRA_SELECT_COUNT, 9);
        int mode = intent.getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI);
        boolean isShow = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, true);
        boolean isFull = intent.getBooleanExtra(EXTRA_SHOW_OWEN, true);
        // The caller's default selection is used only in multi mode; single mode starts from an
        // empty list.
        if (mode == MODE_MULTI && intent.hasExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST)) {
            resultList = intent
                    .getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST);
        }
        if (mode == MODE_MULTI) {
            tvRight.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // onBaseClicked can veto the tap, and then nothing happens.
                    if (!onBaseClicked()) {
                        return;
                    }
                    // A non-empty list goes through sendMoreCrop, which re-saves each image; an
                    // empty list only shows a toast.
                    if (resultList != null && resultList.size() > 0) {
                        sendMoreCrop(resultList);
                    } else {
                        ToastUtils.showCenterToast(mContext, mContext.getString(R.string.select_pic));
                    }
                }
            });
        } else {
            // Single mode has no finish button; onSingleImageSelected starts a crop instead.
            tvRight.setVisibility(View.GONE);
        }

        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_SELECT_COUNT, mDefaultCount);
        bundle.putInt(EXTRA_SELECT_MODE, mode);
        bundle.putBoolean(EXTRA_SHOW_CAMERA, isShow);
        bundle.putBoolean(EXTRA_SHOW_OWEN, isFull);
        // The current selection reaches the fragment under default_result.
        bundle.putStringArrayList("default_result", resultList);
        // isOfflineAi, default false, is only forwarded to the fragment.
        boolean isOfflineNoCrop = intent.getBooleanExtra("isOfflineAi", false);
        bundle.putBoolean("isOfflineAi", isOfflineNoCrop);

        // The grid is added once; a recreated activity keeps the one restored with it.
        if (getSupportFragmentManager().findFragmentById(R.id.image_grid) == null)
            getSupportFragmentManager().beginTransaction().add(R.id.image_grid,
                Fragment.instantiate(this, MultiImageSelectorFragment.class.getName(), bundle)).commit();
    }

    /**
     * Read and write must both be granted; otherwise both are requested with code 2 and this
     * returns, and onRequestPermissionsResult then calls doWorks.
     */
    @SuppressLint("NewApi")
    public void GETSTORAGE() {
        int readPermission = ContextCompat.checkSelfPermission(mContext, READ_EXTERNAL_STORAGE);
        int writePermission = ContextCompat.checkSelfPermission(mContext, WRITE_EXTERNAL_STORAGE);

        if (readPermission != PackageManager.PERMISSION_GRANTED || writePermission != PackageManager.PERMISSION_GRANTED) {
            // 请求权限
            permissiontip = PermissionChecker.showStorePermissionDialog(this);
            ActivityCompat.requestPermissions(mContext, new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, 2);
            return;
        }
        doWorks();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result, the read permission, decides whether the grid is shown.
        if (requestCode == 2) {
            permissiontip.dismiss();
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                doWorks();
            } else {
                Toast.makeText(this, R.string.save_file_error, Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 100) {
            permissiontip.dismiss();
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            } else {
                Toast.makeText(MultiImageSelectorActivity.this, R.string.without_permit_cant_showcamera, Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_sure, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns resultList as picked, without the decode and resize done by the finish button;
        // an empty list shows a toast and keeps the screen open.
        if (item.getItemId() == R.id.action_sure) {
            Intent intent = new Intent();
            if (resultList.size() > 0) {
                intent.putStringArrayListExtra(EXTRA_RESULT, resultList);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.msg_no_photo)
                        , Toast.LENGTH_SHORT).show();
            }
        }
        // Returns true for every item, consuming each menu selection.
        return true;
    }


    @Override
    public void onSingleImageSelected(String path) {
        // Single mode: the path goes straight to cropping.
        sendStarCrop(path);
    }

    @Override
    public void onImageSelected(String path) {
        if (!resultList.contains(path)) {
            resultList.add(path);
        }
        // 有图片之后，按钮样式修改
        if (resultList.size() > 0) {
            // Selecting an image shows and enables the finish button.
            tvRight.setVisibility(View.VISIBLE);
            if (!tvRight.isEnabled()) {
                tvRight.setEnabled(true);
            }
        }

    }

    @Override
    public void onImageUnselected(String path) {
        // Removing the last path leaves the button enabled; a tap then finds the list empty and
        // shows a toast.
        if (resultList.contains(path)) {
            resultList.remove(path);
        }
    }

    @Override
    public void onCameraShot(File imageFile) {
        // The photo is added to the current selection and the whole list is returned at once,
        // without the crop or resize steps; a null file is ignored.
        if (imageFile != null) {
            resultList.add(imageFile.getAbsolutePath());

            Intent data = new Intent();
            data.putStringArrayListExtra(EXTRA_RESULT, resultList);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public boolean onCameraPermissionRequested() {
        int cameraPermission = ContextCompat
                .checkSelfPermission(mContext, Manifest.permission.CAMERA);
        // Returns false while a request with code 100 is pending, and true when the camera is
        // already allowed.
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            permissiontip = PermissionChecker.showCameraPermissionDialog(mContext);
            ActivityCompat
                    .requestPermissions(mContext, new String[]{Manifest.permission.CAMERA},
                            100);
            // 没有权限--return
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CropImageActivity returns one path as crop_path, and a paths list is also accepted; if
        // neither is present, a toast shows and the screen stays. Other request codes and
        // cancelled results are ignored.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CROP) {
            Intent result = new Intent();
            ArrayList<String> paths = new ArrayList<>();
            String path = data.getStringExtra("crop_path");
            ArrayList<String> cropPaths = data.getStringArrayListExtra("paths");
            if (path != null) {
                paths.add(path);
                result.putStringArrayListExtra(EXTRA_RESULT, paths);
                setResult(RESULT_OK, result);
                finish();
            } else if (cropPaths != null) {
                result.putStringArrayListExtra(EXTRA_RESULT, cropPaths);
                setResult(RESULT_OK, result);
                finish();
            } else {
                Toast.makeText(this, "截取图片失败", Toast.LENGTH_SHORT).show();
            }
        }
    }


    //开始裁剪
    public void sendStarCrop(String path) {
        // The path is wrapped as a file URI; CropImageActivity first tries that path, with
        // separators removed, as a media-store id before reading it as a file.
        Intent intent = new Intent(MultiImageSelectorActivity.this, CropImageActivity.class);
        intent.setData(Uri.fromFile(new File(path)));
        intent.putExtra("crop_image_w", crop_image_w);
        intent.putExtra("crop_image_h", crop_image_h);
        startActivityForResult(intent, REQUEST_CODE_CROP);
    }

    public void sendMoreCrop(ArrayList<String> paths) {
        // Decoding and saving run on a new thread, and the result is set back on the UI thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                ArrayList<String> newPaths = new ArrayList<>();
                // A path that throws is skipped, so newPaths can be shorter than paths and no
                // longer line up with them by index.
                for (String path : paths) {
                    try {
                        Bitmap sbitmap = null;
                        // A path with a separator, such as /sdcard/a.jpg, is a file; one without,
                        // such as 1234, is a media-store id under the external images URI.
                        if (path.contains(File.separator)) {
                            //获取旋转角度
                            if (BitmapUtils.readPictureDegree(path) != 0) {
                                // A non-zero degree from readPictureDegree is corrected by
                                // amendRotatePhoto; otherwise the image is decoded as it is.
                                sbitmap = BitmapUtils.amendRotatePhoto(path);
                            } else
                                sbitmap = BitmapFactory.decodeFile(path);
                        } else {
                            //获取旋转角度
                            if (BitmapUtils.readPictureDegree(getContentResolver(), Uri.withAppendedPath(Uri.parse("content://media/external/images/media"), path)) != 0) {
                                sbitmap = BitmapUtils.amendRotatePhoto(getContentResolver(), Uri.withAppendedPath(Uri.parse("content://media/external/images/media"), path));
                            } else
                                try (InputStream in = getContentResolver().openInputStream(Uri.withAppendedPath(Uri.parse("content://media/external/images/media"), path))) {
                                    // The try-with-resources closes the media stream once it is
                                    // decoded.
                                    sbitmap = BitmapFactory.decodeStream(in);
                                }
                        }
                        // Each image is rescaled and written to a new file, and that new path, not
                        // the original, is what gets returned.
                        Bitmap bitmap = BitmapUtils.getScaleBitmap(sbitmap);
                        String savePath = BitmapUtils.saveBitmap(bitmap);
                        newPaths.add(savePath);
                        Log.e("bitmap", bitmap.getWidth() + "///" + bitmap.getHeight());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The launching intent is reused as the result, so the caller also gets
                        // back its own extras beside EXTRA_RESULT.
                        Intent intent = getIntent();
                        intent.putStringArrayListExtra(EXTRA_RESULT, newPaths);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
        }.start();

    }

    public File getCropFile() {
        return new File(getTmpPhotos());
    }

    /**
     * Builds a new name on each call, .tmpcamara<milliseconds>.jpg, inside the private post_temp
     * directory.
     */
    public String getTmpPhotos() {
        return new File(getCacheFile(),
                ".tmpcamara" + System.currentTimeMillis() + ".jpg")
                .getAbsolutePath();
    }

    /**
     * getDir creates the directory on demand under the app's private data, named app_post_temp.
     */
    public String getCacheFile() {
        File cacheFile = getDir("post_temp", Context.MODE_PRIVATE);
        return cacheFile.getAbsolutePath();
    }

}

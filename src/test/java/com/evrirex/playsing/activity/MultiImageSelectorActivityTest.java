/*
 * Tests the image picker and its crop, preview and camera screens under Robolectric with native
 * graphics, over a fake media store. Before each test Media.rows is refilled with three real JPEG
 * files of known sizes and the provider is registered under the "media" authority, so the content
 * URIs the screens use resolve to these rows. picker() opens the selector in a given mode with a
 * maximum count and idles so the grid fills, result() reads the paths the picker returned with
 * RESULT_OK, and await polls for work done off the main thread.
 */
package com.evrirex.playsing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.GridView;

import com.evrirex.playsing.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * NATIVE mode gives real bitmap encoding and decoding, so written JPEGs and returned crops have
 * true pixel sizes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MultiImageSelectorActivityTest {

    /** The media store: path, name, date added, id of each picture. */
    public static class Media extends ContentProvider {
        /**
         * Each row is path, display name, date added and id, in that order; the list is static and
         * shared, so mediaStore clears it before each test.
         */
        static final List<Object[]> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Columns follow the caller's projection; a null projection throws at
            // projection.length.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // Maps each requested column name to its slot in the row; a name outside these
                    // four gives indexOf -1 and an ArrayIndexOutOfBoundsException. Selection,
                    // arguments and order are ignored, so rows come back in insertion order.
                    values[i] = row[List.of("_data", "_display_name", "date_added", "_id").indexOf(projection[i])];
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            for (Object[] row : rows) {
                if (row[3].equals(uri.getLastPathSegment())) {
                    return ParcelFileDescriptor.open(new File((String) row[0]), ParcelFileDescriptor.MODE_READ_ONLY);
                }
            }
            // An unknown id is reported as a missing file.
            throw new FileNotFoundException(uri.toString());
        }

        @Override
        public String getType(Uri uri) {
            // The remaining operations return null or zero and change nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void mediaStore() throws Exception {
        // Permissions are granted before any screen is built, so none of them stops at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Media.rows.clear();
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        // Dates added 3, 2, 1 make a.jpg the newest and c.jpg the oldest; ids 1 to 3 are what
        // openFile matches.
        picture(new File(dir, "DCIM/a.jpg"), 1600, 1200, 3, "1");
        picture(new File(dir, "DCIM/b.jpg"), 800, 600, 2, "2");
        picture(new File(dir, "Pictures/c.jpg"), 1200, 1600, 1, "3");
        // Registered after the rows exist, under the authority used in the content URIs.
        Robolectric.setupContentProvider(Media.class, "media");
    }

    private void picture(File file, int w, int h, long date, String id) throws Exception {
        // mkdirs creates DCIM or Pictures on first use.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank w by h bitmap compressed at quality 90, so the file decodes to exactly those
            // dimensions.
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Media.rows.add(new Object[]{file.getAbsolutePath(), file.getName(), date, id});
    }

    private MultiImageSelectorActivity picker(int mode, int max) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiImageSelectorActivity.class)
                .putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, mode)
                .putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, max);
        MultiImageSelectorActivity activity = Robolectric.buildActivity(MultiImageSelectorActivity.class, intent).setup().get();
        // The picture list loads after setup, so the looper is idled before tests read the grid.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of 25 ms plus a looper idle, about five seconds before the assertion
        // fails.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static ArrayList<String> result(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        // Fails unless the picker finished with RESULT_OK before EXTRA_RESULT is read.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        return shadow.getResultIntent().getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
    }

    /** Single mode: a tap opens the crop of that picture; its square 900 px crop comes back to the caller. */
    @Test
    public void singlePickIsCroppedAndReturned() throws Exception {
        MultiImageSelectorActivity picker = picker(MultiImageSelectorActivity.MODE_SINGLE, 9);
        GridView grid = picker.findViewById(R.id.grid);
        assertEquals(4, grid.getAdapter().getCount()); // camera cell and three pictures, newest first
        // Position 1 is the first picture after the camera cell, the newest one: a.jpg with date
        // 3.
        grid.performItemClick(null, 1, 1);

        ShadowActivity.IntentForResult crop = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertTrue(crop.intent.getData().getPath().endsWith("DCIM/a.jpg"));
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        // The crop screen loads its image off the main thread; the drawable appears when it is
        // ready.
        await(() -> cropper.cropImageView.getDrawable() != null);
        cropper.findViewById(R.id.commit).performClick();
        await(cropper::isFinishing);

        // The crop file is measured by its bounds only, without decoding pixels.
        String path = shadowOf(cropper).getResultIntent().getStringExtra("crop_path");
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, size);
        // a.jpg is 1600 by 1200, yet the crop comes back square at 900.
        assertEquals(900, size.outWidth);
        assertEquals(900, size.outHeight);

        // Delivers the crop result to the picker as the system would, after which the picker
        // returns that one path.
        shadowOf(picker).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        assertEquals(List.of(path), result(picker));
    }

    /** A gallery pick comes as a content: URI; the crop screen loads it and returns its crop. */
    @Test
    public void contentUriIsCropped() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImageActivity.class)
                .setData(Uri.parse("content://media/external/images/media/2"));
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
        await(() -> cropper.cropImageView.getDrawable() != null);
        cropper.findViewById(R.id.commit).performClick();
        await(cropper::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
    }

    /** Recreated, e.g. on rotation, the picker keeps one grid. */
    @Test
    public void recreatedPickerHasOneGrid() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiImageSelectorActivity.class);
        ActivityController<MultiImageSelectorActivity> controller =
                Robolectric.buildActivity(MultiImageSelectorActivity.class, intent).setup().recreate();
        // One fragment after recreation means the restored fragment was not joined by a second
        // copy.
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
    }

    /** Multi mode: no more than max are picked; the preview's edit opens the crop route; done returns scaled copies. */
    @Test
    public void multiPickStopsAtMaxAndReturnsScaledCopies() throws Exception {
        MultiImageSelectorActivity picker = picker(MultiImageSelectorActivity.MODE_MULTI, 2);
        GridView grid = picker.findViewById(R.id.grid);
        // Positions 1 to 3 are all three pictures; with a maximum of 2 the third tap must not add
        // a picture.
        for (int position = 1; position <= 3; position++) {
            // getView builds a fresh row from the adapter, so the checkmark can be tapped without
            // the grid laying out.
            grid.getAdapter().getView(position, null, grid).findViewById(R.id.fl_checkmark).performClick();
        }
        // selectImages is static on the fragment and holds the current selection.
        assertEquals(2, com.evrirex.playsing.activity.fragment.MultiImageSelectorFragment.selectImages.size());

        // In multi mode, tapping a picture opens its preview rather than the crop.
        grid.performItemClick(null, 1, 1);
        Intent preview = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(ImageDetailActivity.class.getName(), preview.getComponent().getClassName());
        ImageDetailActivity detail = Robolectric.buildActivity(ImageDetailActivity.class, preview).setup().get();
        detail.findViewById(R.id.tv_edit).performClick();
        // The edit step passes through the main looper before the crop is started.
        shadowOf(Looper.getMainLooper()).idle();
        Intent crop = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());

        // The right title button ends the selection; the copies are written off the main thread,
        // hence the wait.
        picker.findViewById(R.id.tv_right).performClick();
        await(picker::isFinishing);
        ArrayList<String> paths = result(picker);
        assertEquals(2, paths.size());
        Bitmap first = BitmapFactory.decodeFile(paths.get(0));
        // 1200 by 900 keeps the 4:3 shape of the two selected pictures, a.jpg at 1600 by 1200 and
        // b.jpg at 800 by 600.
        assertEquals(1200, first.getWidth());
        assertEquals(900, first.getHeight());
    }

    /** The camera cell opens the camera; the confirmed shot comes back to the caller. */
    @Test
    public void cameraShotComesBack() throws Exception {
        MultiImageSelectorActivity picker = picker(MultiImageSelectorActivity.MODE_MULTI, 9);
        ((GridView) picker.findViewById(R.id.grid)).performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult started = shadowOf(picker).getNextStartedActivityForResult();
        // Position 0 is the camera cell, which starts CameraXActivity for a result.
        assertEquals(CameraXActivity.class.getName(), started.intent.getComponent().getClassName());

        CameraXActivity camera = Robolectric.buildActivity(CameraXActivity.class, started.intent).setup().get();
        camera.findViewById(R.id.iv_recoder).performClick();
        // The display layer becomes visible once the shot is taken.
        await(() -> camera.findViewById(R.id.rl_display).getVisibility() == View.VISIBLE);
        camera.findViewById(R.id.tv_confirm).performClick();
        // The confirmed result carries the saved file under "path".
        Intent shot = shadowOf(camera).getResultIntent();

        shadowOf(picker).receiveResult(started.intent, Activity.RESULT_OK, shot);
        ArrayList<String> paths = result(picker);
        assertEquals(List.of(shot.getStringExtra("path")), paths);
        // A non-empty file shows the shot was actually written.
        assertTrue(new File(paths.get(0)).length() > 0);
    }
}

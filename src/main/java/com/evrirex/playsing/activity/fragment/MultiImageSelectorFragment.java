/*
 * Lets the user pick pictures from the device's media store. onCreateView reads the limits from
 * the arguments, loads every picture into per-folder lists, restores any preselected paths and
 * shows the "all" folder in a grid. The grid's first cell can open CameraXActivity. In single mode
 * a tap returns the picture at once; in multi mode a tap opens ImageDetailActivity and the
 * checkmark toggles the picture. The static images and selectImages lists are shared with that
 * preview screen, which changes selectImages directly, so on return the selection is compared with
 * a snapshot and each change is reported to the host.
 */
package com.evrirex.playsing.activity.fragment;

import static com.evrirex.playsing.activity.MultiImageSelectorActivity.EXTRA_SELECT_COUNT;
import static com.evrirex.playsing.activity.MultiImageSelectorActivity.EXTRA_SELECT_MODE;
import static com.evrirex.playsing.activity.MultiImageSelectorActivity.EXTRA_SHOW_CAMERA;
import static com.evrirex.playsing.activity.MultiImageSelectorActivity.MODE_MULTI;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListPopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evrirex.playsing.R;
import com.evrirex.playsing.activity.CameraXActivity;
import com.evrirex.playsing.activity.ImageDetailActivity;
import com.evrirex.playsing.bean.Image;
import com.evrirex.playsing.databinding.FragmentMultiImageBinding;
import com.evrirex.playsing.databinding.ListItemCameraBinding;
import com.evrirex.playsing.databinding.ListItemFolderBinding;
import com.evrirex.playsing.databinding.ListItemImageBinding;
import com.evrirex.playsing.utils.ImageLoadoptions;
import com.evrirex.playsing.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Grid of the media store's pictures, one folder at a time, with a camera cell first and a
 * preview of the selection. Picks are reported to the activity through Callback.
 */
public class MultiImageSelectorFragment extends Fragment {

    /** Pictures of the folder shown; the preview screen pages through them. */
    public static ArrayList<Image> images = new ArrayList<>();
    /** Pictures selected, in the order they were picked. */
    public static ArrayList<Image> selectImages = new ArrayList<>();

    /**
     * Request codes that route onActivityResult to the preview branch or the camera branch.
     */
    private static final int REQUEST_PREVIEW = 101;
    private static final int REQUEST_CAMERA = 102;

    /**
     * The host activity must implement these, because onAttach casts it to this type.
     */
    public interface Callback {
        void onSingleImageSelected(String path);

        void onImageSelected(String path);

        void onImageUnselected(String path);

        void onCameraShot(File imageFile);

        /**
         * Returns whether the camera may be opened now; false means the tap has no effect.
         */
        boolean onCameraPermissionRequested();
    }

    private FragmentMultiImageBinding binding;
    private Callback callback;
    private int maxCount;
    private boolean multi;
    private boolean showCamera;
    /** Folder name to its pictures; the first entry holds all pictures. */
    private final Map<String, ArrayList<Image>> folders = new LinkedHashMap<>();
    private final GridAdapter gridAdapter = new GridAdapter();
    /**
     * Snapshot of selectImages taken when the preview opens; it is null while no preview is
     * pending.
     */
    private ArrayList<Image> before;

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // An activity that does not implement Callback throws a ClassCastException here.
        callback = (Callback) activity;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMultiImageBinding.inflate(inflater, container, false);
        Bundle args = getArguments();
        // Defaults are up to 9 pictures, multi mode and a visible camera cell.
        maxCount = args.getInt(EXTRA_SELECT_COUNT, 9);
        multi = args.getInt(EXTRA_SELECT_MODE, MODE_MULTI) == MODE_MULTI;
        showCamera = args.getBoolean(EXTRA_SHOW_CAMERA, true);
        loadImages();
        // A new list is made each time the view is created, so a selection from an earlier view is
        // dropped.
        selectImages = new ArrayList<>();
        ArrayList<String> defaults = args.getStringArrayList("default_result");
        // Preset paths are matched only in multi mode, and only against all pictures. Paths
        // missing from the media store are skipped, and matches keep the store's newest-first
        // order rather than the order of the preset list.
        if (multi && defaults != null) {
            for (Image image : folders.get(getString(R.string.folder_all))) {
                if (defaults.contains(image.getPath())) selectImages.add(image);
            }
        }
        showFolder(getString(R.string.folder_all));
        binding.timelineArea.setVisibility(View.GONE);
        binding.grid.setAdapter(gridAdapter);
        binding.grid.setOnItemClickListener((parent, view, position, id) -> onCellClicked(position));
        binding.categoryBtn.setOnClickListener(v -> showFolders());
        binding.preview.setVisibility(multi ? View.VISIBLE : View.GONE);
        binding.preview.setOnClickListener(v -> {
            // Opens the preview at the first picked picture; if that picture is not in the folder
            // shown, indexOf gives -1 and the preview starts at 0.
            if (!selectImages.isEmpty()) openPreview(Math.max(0, images.indexOf(selectImages.get(0))));
        });
        updatePreview();
        return binding.getRoot();
    }

    /** Reads all pictures, newest first, and groups them by their folder. */
    private void loadImages() {
        // Cleared first so that a reload does not add pictures twice; the "all" entry is put first
        // so the LinkedHashMap keeps it at the top of the folder list.
        folders.clear();
        ArrayList<Image> all = new ArrayList<>();
        folders.put(getString(R.string.folder_all), all);
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media._ID};
        try (Cursor cursor = requireContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows with no path, or whose file is gone, are skipped.
                if (path == null || !new File(path).exists()) continue;
                Image image = new Image(path, cursor.getString(1), cursor.getLong(2), cursor.getString(3));
                all.add(image);
                // Keyed only by the parent directory's name, so directories with the same name
                // share one entry.
                String folder = new File(path).getParentFile().getName();
                if (!folders.containsKey(folder)) folders.put(folder, new ArrayList<>());
                folders.get(folder).add(image);
            }
        }
    }

    private void showFolder(String name) {
        // A copy, so changes to images leave the folder lists as they are.
        images = new ArrayList<>(folders.get(name));
        binding.categoryBtn.setText(name);
        gridAdapter.notifyDataSetChanged();
    }

    private void showFolders() {
        ListPopupWindow popup = new ListPopupWindow(requireContext());
        List<String> names = new ArrayList<>(folders.keySet());
        popup.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return names.size();
            }

            @Override
            public Object getItem(int position) {
                return names.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ListItemFolderBinding item = ListItemFolderBinding.inflate(getLayoutInflater(), parent, false);
                List<Image> list = folders.get(names.get(position));
                item.name.setText(names.get(position));
                item.size.setText(String.valueOf(list.size()));
                // The folder whose name is on the button gets the indicator.
                item.indicator.setVisibility(names.get(position).equals(binding.categoryBtn.getText().toString())
                        ? View.VISIBLE : View.INVISIBLE);
                // The first picture, which is the newest, is the cover; an empty folder shows
                // none.
                if (!list.isEmpty()) display(list.get(0), item.cover);
                return item.getRoot();
            }
        });
        popup.setAnchorView(binding.footer);
        popup.setOnItemClickListener((parent, view, position, id) -> {
            showFolder(names.get(position));
            popup.dismiss();
        });
        popup.show();
    }

    private void onCellClicked(int position) {
        // When the camera cell is shown, position 0 opens the camera, but only if the host allows
        // it.
        if (showCamera && position == 0) {
            if (callback.onCameraPermissionRequested()) {
                startActivityForResult(new Intent(getActivity(), CameraXActivity.class), REQUEST_CAMERA);
            }
            return;
        }
        // The camera cell shifts pictures by one: when it is shown, position 3 is images[2].
        Image image = images.get(position - (showCamera ? 1 : 0));
        if (multi) {
            openPreview(images.indexOf(image));
        } else {
            callback.onSingleImageSelected(image.getPath());
        }
    }

    /**
     * Removes a picked picture, or adds a new one up to maxCount. For example, with maxCount 9 and
     * 9 already picked, a tenth pick shows the limit toast and nothing changes. Each change goes
     * to the host, and then the grid and the preview button are redrawn.
     */
    private void toggle(Image image) {
        if (selectImages.contains(image)) {
            selectImages.remove(image);
            callback.onImageUnselected(image.getPath());
        } else if (selectImages.size() >= maxCount) {
            ToastUtils.showCenterToast(getContext(), getString(R.string.msg_amount_limit));
        } else {
            selectImages.add(image);
            callback.onImageSelected(image.getPath());
        }
        gridAdapter.notifyDataSetChanged();
        updatePreview();
    }

    private void openPreview(int index) {
        // This snapshot is compared with selectImages when the preview returns.
        before = new ArrayList<>(selectImages);
        Intent intent = new Intent(getActivity(), ImageDetailActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("max", maxCount);
        startActivityForResult(intent, REQUEST_PREVIEW);
    }

    private void updatePreview() {
        binding.preview.setEnabled(!selectImages.isEmpty());
        // The count is added in brackets once anything is picked, so three picks give the preview
        // text followed by (3).
        binding.preview.setText(getString(R.string.preview) + (selectImages.isEmpty() ? "" : "(" + selectImages.size() + ")"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera returns its file under "path"; a cancel gives no OK result and is ignored.
        if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK && data != null) {
            callback.onCameraShot(new File(data.getStringExtra("path")));
        } else if (requestCode == REQUEST_PREVIEW && before != null) {
            // The preview edits selectImages in place: tell the activity what changed there.
            for (Image image : before) {
                if (!selectImages.contains(image)) callback.onImageUnselected(image.getPath());
            }
            for (Image image : selectImages) {
                if (!before.contains(image)) callback.onImageSelected(image.getPath());
            }
            // Clearing the snapshot means a later result with no pending preview does nothing.
            before = null;
            gridAdapter.notifyDataSetChanged();
            updatePreview();
        }
    }

    private void display(Image image, android.widget.ImageView view) {
        ImageLoader.getInstance().displayImage("file://" + image.getPath(), view, ImageLoadoptions.getUploadQupuOptions());
    }

    private class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // One extra cell for the camera when it is shown.
            return images.size() + (showCamera ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 is the camera cell and type 1 is a picture, so the list only reuses a view
            // for a cell of the same type.
            return showCamera && position == 0 ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (getItemViewType(position) == 0) {
                return convertView != null ? convertView
                        : ListItemCameraBinding.inflate(getLayoutInflater(), parent, false).getRoot();
            }
            // A reused picture cell carries its binding in its tag, which is set below.
            ListItemImageBinding item = convertView != null ? (ListItemImageBinding) convertView.getTag()
                    : ListItemImageBinding.inflate(getLayoutInflater(), parent, false);
            item.getRoot().setTag(item);
            Image image = images.get(position - (showCamera ? 1 : 0));
            boolean selected = selectImages.contains(image);
            item.flCheckmark.setVisibility(multi ? View.VISIBLE : View.GONE);
            item.checkmark.setChecked(selected);
            item.mask.setVisibility(selected ? View.VISIBLE : View.GONE);
            // The listener is set again on each bind, so a reused cell toggles the picture it now
            // shows.
            item.flCheckmark.setOnClickListener(v -> toggle(image));
            display(image, item.image);
            return item.getRoot();
        }
    }
}

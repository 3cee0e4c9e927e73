// Stand-in for lzy imagepicker's ui.ImageGridActivity (not served by any registry).
package com.lzy.imagepicker.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the device's images (newest first) in a grid, after a camera cell when ImagePicker shows
 * the camera. Single mode returns the tapped image at once; multi mode toggles up to the select
 * limit and returns them on 完成. The result is RESULT_CODE_ITEMS with EXTRA_RESULT_ITEMS.
 */
public class ImageGridActivity extends Activity {
    private static final int REQUEST_STORAGE = 1, REQUEST_CAMERA_PERMISSION = 2, REQUEST_TAKE = 1001;
    private final ImagePicker picker = ImagePicker.getInstance();
    private final ArrayList<ImageItem> images = new ArrayList<>();
    private final ArrayList<ImageItem> selected = new ArrayList<>();
    private TextView done;
    private BaseAdapter adapter;
    private File photoFile;
    private int cell;

    private String storagePermission() {
        return Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES" : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        cell = getResources().getDisplayMetrics().widthPixels / 3;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(0xFF303135);
        TextView back = barButton("返回", bar);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bar.addView(new View(this), new LinearLayout.LayoutParams(0, 1, 1));
        done = barButton("", bar);
        done.setVisibility(picker.isMultiMode() ? View.VISIBLE : View.GONE);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selected.isEmpty()) {
                    returnItems(selected);
                }
            }
        });
        root.addView(bar);
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        adapter = new Cells();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onCellClick(position);
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateDone();
        if (ContextCompat.checkSelfPermission(this, storagePermission()) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{storagePermission()}, REQUEST_STORAGE);
        }
    }

    private TextView barButton(String text, LinearLayout bar) {
        TextView button = new TextView(this);
        int pad = cell / 10;
        button.setPadding(pad, pad, pad, pad);
        button.setTextColor(0xFFFFFFFF);
        button.setText(text);
        bar.addView(button);
        return button;
    }

    private void loadImages() {
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_ADDED};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        images.clear();
        while (cursor != null && cursor.moveToNext()) {
            ImageItem item = new ImageItem();
            item.path = cursor.getString(0);
            item.name = cursor.getString(1);
            item.size = cursor.getLong(2);
            item.width = cursor.getInt(3);
            item.height = cursor.getInt(4);
            item.mimeType = cursor.getString(5);
            item.addTime = cursor.getLong(6);
            if (item.path != null && new File(item.path).exists()) {
                images.add(item);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (!granted) {
            Toast.makeText(this, "权限被禁止，无法选择本地图片", Toast.LENGTH_SHORT).show();
        } else if (requestCode == REQUEST_STORAGE) {
            loadImages();
        } else if (requestCode == REQUEST_CAMERA_PERMISSION) {
            takePicture();
        }
    }

    private void onCellClick(int position) {
        if (picker.isShowCamera() && position == 0) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                takePicture();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            }
            return;
        }
        ImageItem item = (ImageItem) adapter.getItem(position);
        if (!picker.isMultiMode()) {
            ArrayList<ImageItem> one = new ArrayList<>();
            one.add(item);
            returnItems(one);
        } else if (selected.remove(item)) {
            updateDone();
        } else if (selected.size() >= picker.getSelectLimit()) {
            Toast.makeText(this, "最多选择" + picker.getSelectLimit() + "张图片", Toast.LENGTH_SHORT).show();
        } else {
            selected.add(item);
            updateDone();
        }
    }

    private void updateDone() {
        done.setText("完成(" + selected.size() + "/" + picker.getSelectLimit() + ")");
        adapter.notifyDataSetChanged();
    }

    /** The photo goes to the cache folder, shared with the camera app through the app's FileProvider. */
    private void takePicture() {
        photoFile = new File(getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri = Build.VERSION.SDK_INT >= 24
                ? FileProvider.getUriForFile(this, getPackageName() + ".provider", photoFile) : Uri.fromFile(photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_TAKE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "此设备没有相机", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TAKE && resultCode == RESULT_OK && photoFile != null && photoFile.length() > 0) {
            ImageItem item = new ImageItem();
            item.path = photoFile.getAbsolutePath();
            item.name = photoFile.getName();
            item.size = photoFile.length();
            item.mimeType = "image/jpeg";
            item.addTime = System.currentTimeMillis() / 1000;
            ArrayList<ImageItem> one = new ArrayList<>();
            one.add(item);
            returnItems(one);
        }
    }

    private void returnItems(ArrayList<ImageItem> items) {
        Intent result = new Intent();
        result.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(items));
        setResult(ImagePicker.RESULT_CODE_ITEMS, result);
        finish();
    }

    private class Cells extends BaseAdapter {
        private int offset() {
            return picker.isShowCamera() ? 1 : 0;
        }

        @Override
        public int getCount() {
            return images.size() + offset();
        }

        @Override
        public Object getItem(int position) {
            return position < offset() ? null : images.get(position - offset());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout frame = new FrameLayout(ImageGridActivity.this);
            frame.setLayoutParams(new AbsListView.LayoutParams(cell, cell));
            ImageItem item = (ImageItem) getItem(position);
            if (item == null) {
                TextView camera = new TextView(ImageGridActivity.this);
                camera.setText("拍摄照片");
                camera.setGravity(Gravity.CENTER);
                camera.setBackgroundColor(0xFF3C3C3C);
                camera.setTextColor(0xFFFFFFFF);
                frame.addView(camera);
                return frame;
            }
            ImageView image = new ImageView(ImageGridActivity.this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            frame.addView(image, new FrameLayout.LayoutParams(cell, cell));
            if (picker.getImageLoader() != null) {
                picker.getImageLoader().displayImage(ImageGridActivity.this, item.path, image, cell, cell);
            }
            if (selected.contains(item)) {
                TextView mark = new TextView(ImageGridActivity.this);
                mark.setText("✓");
                mark.setTextColor(0xFFFFFFFF);
                mark.setGravity(Gravity.TOP | Gravity.RIGHT);
                mark.setPadding(0, cell / 20, cell / 15, 0);
                mark.setBackgroundColor(0x66000000);
                frame.addView(mark);
            }
            return frame;
        }
    }
}

// Stand-in for Matisse's picker screen com.zhihu.matisse.ui.MatisseActivity (to be declared in the
// app's manifest): a grid of the device's pictures of the chosen types. Tapping one selects or
// unselects it (up to maxSelectable, each passing the filters); "确定" returns the selection, "拍照"
// takes a photo with the camera and returns it. Result: EXTRA_RESULT_SELECTION_PATH (file paths).
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.entity.SelectionSpec;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * State lives in two lists: items, loaded once in onCreate, and selected, whose order numbers the
 * countable badges; each selection change redraws the whole grid through updateApplyButton. Unlike
 * Matisse's screen, this one has no albums or preview, and it returns only paths, never the URI
 * list.
 */
public class MatisseActivity extends Activity {
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";
    private static final int REQUEST_CODE_CAPTURE = 24;

    private SelectionSpec spec;
    private final List<Item> items = new ArrayList<>();
    private final List<Item> selected = new ArrayList<>();
    private BaseAdapter adapter;
    private Button applyButton;
    private Uri captureUri;
    private String capturePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it applies to this window.
        spec = SelectionSpec.getInstance();
        if (spec.themeId != 0) {
            setTheme(spec.themeId);
        }
        super.onCreate(savedInstanceState);
        if (spec.orientation != -1) {
            setRequestedOrientation(spec.orientation);
        }
        loadItems();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        GridView grid = new GridView(this);
        if (spec.gridExpectedSize > 0) {
            grid.setColumnWidth(spec.gridExpectedSize);
            grid.setNumColumns(GridView.AUTO_FIT);
        } else {
            grid.setNumColumns(3);
        }
        adapter = new ItemAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(items.get(position));
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.END);
        if (spec.capture) {
            Button captureButton = new Button(this);
            captureButton.setText("拍照");
            captureButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    capture();
                }
            });
            bar.addView(captureButton);
        }
        applyButton = new Button(this);
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selected.isEmpty()) {
                    ArrayList<String> paths = new ArrayList<>();
                    for (Item item : selected) {
                        paths.add(item.path);
                    }
                    finishWith(paths);
                }
            }
        });
        bar.addView(applyButton);
        root.addView(bar);
        setContentView(root);
        updateApplyButton();
    }

    private void loadItems() {
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DATA};
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                Item item = Item.valueOf(cursor);
                MimeType type = MimeType.forName(item.mimeType);
                // Only JPEG, PNG and GIF rows get through, since forName gives null for any other
                // MIME type; a null type set lets all three in.
                if (type != null && (spec.mimeTypeSet == null || spec.mimeTypeSet.contains(type))) {
                    items.add(item);
                }
            }
        } catch (RuntimeException e) {
            // No media store on this device: the grid stays empty.
        }
    }

    /**
     * Tapping a selected item always unselects it. A new item must first fit under maxSelectable
     * and then pass every filter in order; the first refusal's message is shown.
     */
    private void toggle(Item item) {
        if (selected.remove(item)) {
            updateApplyButton();
            return;
        }
        if (selected.size() >= spec.maxSelectable) {
            Toast.makeText(this, "最多只能选择" + spec.maxSelectable + "张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        if (spec.filters != null) {
            for (Filter filter : spec.filters) {
                IncapableCause cause = filter.filter(this, item);
                if (cause != null) {
                    Toast.makeText(this, cause.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
        selected.add(item);
        updateApplyButton();
    }

    private void updateApplyButton() {
        applyButton.setText("确定(" + selected.size() + "/" + spec.maxSelectable + ")");
        applyButton.setEnabled(!selected.isEmpty());
        adapter.notifyDataSetChanged();
    }

    private void finishWith(ArrayList<String> paths) {
        Intent result = new Intent();
        result.putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, paths);
        setResult(RESULT_OK, result);
        finish();
    }

    private void capture() {
        if (spec.captureStrategy == null) {
            return;
        }
        File dir = spec.captureStrategy.isPublic
                ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                : getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        try {
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            File photo = new File(dir, "JPEG_" + System.currentTimeMillis() + ".jpg");
            captureUri = FileProvider.getUriForFile(this, spec.captureStrategy.authority, photo);
            capturePath = photo.getAbsolutePath();
        } catch (RuntimeException e) {
            Toast.makeText(this, "无法拍照", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CODE_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CAPTURE && resultCode == RESULT_OK && captureUri != null) {
            ArrayList<String> paths = new ArrayList<>();
            paths.add(capturePath);
            finishWith(paths);
        }
    }

    private class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return items.get(position).id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = new FrameLayout(MatisseActivity.this);
            int size = spec.gridExpectedSize > 0 ? spec.gridExpectedSize : 240;
            cell.setLayoutParams(new GridView.LayoutParams(size, size));
            ImageView image = new ImageView(MatisseActivity.this);
            Item item = items.get(position);
            if (spec.imageEngine != null) {
                // With the default 240-pixel cell and scale 0.5, the engine is asked for a
                // 120-pixel thumbnail.
                spec.imageEngine.loadThumbnail(MatisseActivity.this, (int) (size * spec.thumbnailScale),
                        null, image, item.getContentUri());
            }
            cell.addView(image, new FrameLayout.LayoutParams(size, size));
            int index = selected.indexOf(item);
            if (index >= 0) {
                TextView mark = new TextView(MatisseActivity.this);
                mark.setText(spec.countable ? String.valueOf(index + 1) : "✓");
                mark.setTextColor(Color.WHITE);
                mark.setBackgroundColor(0xFF1E8AE8);
                mark.setGravity(Gravity.CENTER);
                cell.addView(mark, new FrameLayout.LayoutParams(60, 60, Gravity.TOP | Gravity.END));
            }
            return cell;
        }
    }
}

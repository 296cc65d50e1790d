package component.imageselect.matisse.ui;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.imageselect.AlbumPopup;
import component.imageselect.R;
import component.imageselect.matisse.MimeType;
import component.imageselect.matisse.internal.entity.Album;
import component.imageselect.upload.callback.UploadCallback;
import component.imageselect.uploadnew.model.UploadNewEntity;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import selection.SelectionConfig;

/**
 * The image picker: a grid of the device's images (MediaStore) of the configured types, newest
 * first, with an optional camera cell; the bar's album entry narrows the grid to one folder (bucket).
 * The user picks up to maxSelectable images and confirms;
 * the chosen paths and content Uris go back as the activity result (EXTRA_RESULT_SELECTION_PATH,
 * EXTRA_RESULT_SELECTION). With upload enabled, the chosen files are first uploaded to the
 * configured URL and the UploadCallback is told the stored URLs.
 */
public class MatisseActivity extends AppCompatActivity {
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";
    public static final int REQUEST_CODE_CAPTURE = 24;

    private static UploadCallback uploadCallback;

    private final SelectionConfig config = SelectionConfig.getInstance();
    private final List<Uri> uris = new ArrayList<>();
    private final List<String> paths = new ArrayList<>();
    /** The bucket (folder) of each of uris/paths, and each bucket's name, newest first. */
    private final List<String> buckets = new ArrayList<>();
    private final Map<String, String> bucketNames = new LinkedHashMap<>();
    /** Positions in uris/paths of the album shown. */
    private final List<Integer> shown = new ArrayList<>();
    /** Positions in uris/paths, in the order they were chosen. */
    private final List<Integer> selected = new ArrayList<>();
    private TextView confirm;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private File captureFile;

    public static void setUploadCallback(UploadCallback callback) {
        uploadCallback = callback;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (config.styleRes > 0) {
            setTheme(config.styleRes);
        } else if (config.themeRes > 0) {
            setTheme(config.themeRes);
        }
        super.onCreate(savedInstanceState);
        if (config.orientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) setRequestedOrientation(config.orientation);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(12);
        bar.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText(R.string.matisse_title);
        title.setTextSize(18);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView albumLabel = new TextView(this);
        albumLabel.setId(R.id.matisse_album);
        albumLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.album_arrow, 0);
        albumLabel.setCompoundDrawablePadding(dp(4));
        albumLabel.setPadding(pad, 0, pad, 0);
        bar.addView(albumLabel);
        confirm = new TextView(this);
        confirm.setId(R.id.matisse_confirm);
        confirm.setOnClickListener(v -> confirmSelection());
        bar.addView(confirm);
        root.addView(bar);

        RecyclerView grid = new RecyclerView(this);
        grid.setId(R.id.matisse_grid);
        grid.setLayoutManager(new GridLayoutManager(this, Math.max(1, config.spanCount)));
        adapter = new GridAdapter();
        grid.setAdapter(adapter);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        loadImages();
        showAlbum(new Album(Album.ALBUM_ID_ALL, null, uris.size()));
        final AlbumPopup albums = new AlbumPopup(this);
        albums.setAdapter(new AlbumAdapter(albumCursor()));
        albums.setAnchorView(albumLabel);
        albums.attachLabel(albumLabel);
        albums.setSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                showAlbum(Album.fromCursor(albums.adapter.getCursor()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        albums.selectItem(this, 0);
        updateConfirm();
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /** The images of the configured types, newest first. */
    private void loadImages() {
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        List<String> args = new ArrayList<>();
        StringBuilder where = new StringBuilder(MediaStore.Images.Media.SIZE + ">0");
        if (config.mimeTypes != null && !config.mimeTypes.isEmpty()) {
            where.append(" AND ").append(MediaStore.Images.Media.MIME_TYPE).append(" IN (");
            for (MimeType type : config.mimeTypes) {
                where.append(args.isEmpty() ? "?" : ",?");
                args.add(type.mimeTypeName);
            }
            where.append(")");
        }
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                where.toString(), args.toArray(new String[0]), MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            if (cursor == null) return;
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                uris.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id));
                paths.add(cursor.getString(1));
                String bucket = cursor.getString(3);
                buckets.add(bucket);
                if (!bucketNames.containsKey(bucket)) bucketNames.put(bucket, cursor.getString(4));
            }
        }
    }

    /** The albums for the popup: all pictures first, then one row per bucket with its count. */
    private Cursor albumCursor() {
        MatrixCursor cursor = new MatrixCursor(new String[]{BaseColumns._ID, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, Album.COLUMN_COUNT});
        cursor.addRow(new Object[]{0, Album.ALBUM_ID_ALL, null, uris.size()});
        for (Map.Entry<String, String> bucket : bucketNames.entrySet()) {
            cursor.addRow(new Object[]{cursor.getCount(), bucket.getKey(), bucket.getValue(),
                    Collections.frequency(buckets, bucket.getKey())});
        }
        return cursor;
    }

    private void showAlbum(Album album) {
        shown.clear();
        for (int i = 0; i < uris.size(); i++) {
            if (album.isAll() || TextUtils.equals(album.id, buckets.get(i))) shown.add(i);
        }
        adapter.notifyDataSetChanged();
    }

    private int cameraCells() {
        return config.showCamera && config.mediaFilter != null ? 1 : 0;
    }

    private void toggle(int position) {
        Integer boxed = position;
        if (selected.contains(boxed)) {
            selected.remove(boxed);
        } else if (selected.size() >= config.maxSelectable) {
            Toast.makeText(this, getString(R.string.matisse_max_selectable, config.maxSelectable), Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(boxed);
        }
        adapter.notifyDataSetChanged();
        updateConfirm();
    }

    private void updateConfirm() {
        confirm.setText(getString(R.string.matisse_confirm, selected.size(), config.maxSelectable));
        confirm.setEnabled(!selected.isEmpty());
    }

    private void confirmSelection() {
        ArrayList<Uri> chosenUris = new ArrayList<>();
        ArrayList<String> chosenPaths = new ArrayList<>();
        for (int i : selected) {
            chosenUris.add(uris.get(i));
            chosenPaths.add(paths.get(i));
        }
        finishWith(chosenUris, chosenPaths);
    }

    private void finishWith(ArrayList<Uri> chosenUris, ArrayList<String> chosenPaths) {
        if (config.resultListener != null) config.resultListener.onResult(chosenPaths);
        Intent result = new Intent();
        result.putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, chosenUris);
        result.putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, chosenPaths);
        if (config.uploadEnabled && uploadCallback != null) {
            upload(chosenPaths, result);
        } else {
            setResult(RESULT_OK, result);
            finish();
        }
    }

    /** Posts the files as multipart "file" parts with the token, then finishes with the result. */
    private void upload(final List<String> files, final Intent result) {
        final String token = config.uploadParamListener != null ? config.uploadParamListener.getToken() : "";
        final String url = config.uploadUrl;
        final UploadCallback callback = uploadCallback;
        final Handler main = new Handler(Looper.getMainLooper());
        confirm.setEnabled(false);
        new Thread(() -> {
            String error = null;
            List<UploadNewEntity> entities = null;
            try {
                MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (String path : files) {
                    File file = new File(path);
                    body.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
                }
                Request request = new Request.Builder().url(url).header("Authorization", token).post(body.build()).build();
                try (Response response = new OkHttpClient().newCall(request).execute()) {
                    JSONObject json = JSON.parseObject(response.body() != null ? response.body().string() : "");
                    if (json != null && json.getIntValue("code") == 200) {
                        entities = JSON.parseArray(json.getString("data"), UploadNewEntity.class);
                    } else {
                        error = json != null ? json.getString("msg") : "HTTP " + response.code();
                    }
                }
            } catch (IOException | RuntimeException e) {
                error = e.getMessage();
            }
            final String failure = error;
            final List<UploadNewEntity> uploaded = entities;
            main.post(() -> {
                if (failure != null || uploaded == null) {
                    Toast.makeText(this, getString(R.string.matisse_upload_failed, failure), Toast.LENGTH_SHORT).show();
                    updateConfirm();
                    return;
                }
                callback.uploadNewSuccess(uploaded);
                setResult(RESULT_OK, result);
                finish();
            });
        }, "MatisseUpload").start();
    }

    private void capture() {
        File dir = config.mediaFilter.directory != null
                ? new File(getFilesDir(), config.mediaFilter.directory) : new File(getFilesDir(), "capture");
        if (!dir.exists()) dir.mkdirs();
        captureFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(this, config.mediaFilter.authority, captureFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_CODE_CAPTURE);
        } else {
            Toast.makeText(this, R.string.matisse_no_camera, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_CAPTURE) return;
        if (resultCode == RESULT_OK && captureFile != null && captureFile.length() > 0) {
            ArrayList<Uri> chosenUris = new ArrayList<>();
            chosenUris.add(FileProvider.getUriForFile(this, config.mediaFilter.authority, captureFile));
            ArrayList<String> chosenPaths = new ArrayList<>();
            chosenPaths.add(captureFile.getAbsolutePath());
            finishWith(chosenUris, chosenPaths);
        } else if (captureFile != null) {
            captureFile.delete();
        }
    }

    private class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final ColorDrawable placeholder = new ColorDrawable(Color.LTGRAY);

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            int size = parent.getWidth() > 0 ? parent.getWidth() / Math.max(1, config.spanCount) : dp(120);
            FrameLayout cell = new FrameLayout(parent.getContext());
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            cell.setPadding(dp(2), dp(2), dp(2), dp(2));
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView mark = new TextView(parent.getContext());
            mark.setGravity(Gravity.CENTER);
            mark.setTextColor(Color.WHITE);
            mark.setMinWidth(dp(24));
            cell.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(24), Gravity.TOP | Gravity.END));
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            FrameLayout cell = (FrameLayout) holder.itemView;
            ImageView image = (ImageView) cell.getChildAt(0);
            TextView mark = (TextView) cell.getChildAt(1);
            if (position < cameraCells()) {
                image.setImageResource(R.drawable.matisse_camera);
                mark.setText(R.string.matisse_capture);
                mark.setBackground(null);
                cell.setContentDescription(getString(R.string.matisse_capture));
                cell.setOnClickListener(v -> capture());
                return;
            }
            final int index = shown.get(position - cameraCells());
            int size = (int) (cell.getLayoutParams().height * config.thumbnailScale);
            if (config.imageEngine != null) {
                config.imageEngine.loadImageWithPlaceholder(cell.getContext(), size, placeholder, image, uris.get(index));
            }
            int order = selected.indexOf(index);
            mark.setBackground(order >= 0 ? new ColorDrawable(0xFF1E8AE8) : new ColorDrawable(0x66000000));
            mark.setText(order < 0 ? "" : config.countable ? String.valueOf(order + 1) : "\u2713");
            cell.setContentDescription(paths.get(index));
            cell.setOnClickListener(v -> toggle(index));
        }

        @Override
        public int getItemCount() {
            return cameraCells() + shown.size();
        }
    }

    private class AlbumAdapter extends CursorAdapter {
        AlbumAdapter(Cursor cursor) {
            super(MatisseActivity.this, cursor, 0);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            TextView row = new TextView(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setMinHeight(getResources().getDimensionPixelSize(R.dimen.album_item_height));
            row.setPadding(dp(16), 0, dp(16), 0);
            return row;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            Album album = Album.fromCursor(cursor);
            ((TextView) view).setText(album.getDisplayName(context) + " (" + album.count + ")");
        }
    }
}

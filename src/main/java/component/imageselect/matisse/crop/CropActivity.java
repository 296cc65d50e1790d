/*
 * Screen that crops the image passed as the intent's data to the aspect ratio given by the intent
 * extras. Confirm shows a loading dialog and starts a crop. The crop callback saves the bitmap to
 * a new media store entry, and the save callback returns that URI with RESULT_OK and closes the
 * screen. A crop or save error only dismisses the dialog and leaves the screen open. Cancel closes
 * without a result, and a missing source URI shows a toast and closes at startup.
 */
package component.imageselect.matisse.crop;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PersistableBundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.isseiaoki.simplecropview.CropImageView;

import component.imageselect.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import util.ClickUtil;
import util.Logger;
import util.ToastUtil;

import loading.LoadingDialog;

import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;

/**
 * Note:一个自定义裁剪界面的示例
 */
public class CropActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code for callers that start this screen for a result.
     */
    public static final int CROP_REQUEST_CODE = 2;

    /**
     * Bundle keys under which onSaveInstanceState stores the crop rectangle and the source URI.
     */
    private static final String KEY_SOURCE_URI = "SourceUri";
    private static final String KEY_FRAME_RECT = "FrameRect";

    private CropImageView cropImageView;
    private TextView cropCancel;
    private TextView cropConfirm;
    private LoadingDialog loadingDialog;

    private int ratioX;
    private int ratioY;

    /**
     * Sets both the encoding of the saved bitmap and, through getMimeType, the file extension and
     * MIME type.
     */
    private Bitmap.CompressFormat mCompressFormat = Bitmap.CompressFormat.JPEG;
    private RectF mFrameRect = null;
    private Uri mSourceUri = null;

    private final LoadCallback mLoadCallback = new LoadCallback() {
        @Override public void onSuccess() {
        }

        @Override public void onError(Throwable e) {
        }
    };

    private final CropCallback mCropCallback = new CropCallback() {
        // Each successful crop is saved straight to a newly inserted media store URI, and the
        // outcome goes to mSaveCallback.
        @Override public void onSuccess(Bitmap cropped) {
            cropImageView.save(cropped).compressFormat(mCompressFormat).execute(createSaveUri(), mSaveCallback);
        }

        @Override public void onError(Throwable e) {
            loadingDialog.dismiss();
        }
    };

    private final SaveCallback mSaveCallback = new SaveCallback() {
        @Override public void onSuccess(Uri outputUri) {
            loadingDialog.dismiss();
            Intent intent = new Intent();
            intent.setData(outputUri);
            setResult(RESULT_OK, intent);
            finish();
        }

        @Override public void onError(Throwable e) {
            loadingDialog.dismiss();

        }
    };

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fb_activity_crop);

        // initViews must run first because initListener uses the views it finds.
        initViews();
        initListener();

    }

    @Override public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putParcelable(KEY_FRAME_RECT, cropImageView.getActualCropRect());
        outState.putParcelable(KEY_SOURCE_URI, cropImageView.getSourceUri());
    }

    private void initViews() {
        loadingDialog = new LoadingDialog(this);
        if (mSourceUri == null) {
            mSourceUri = getIntent().getData();
        }
        // The "width" and "height" extras default to 100 each and set the crop frame's ratio.
        ratioX = getIntent().getIntExtra("width", 100);
        ratioY = getIntent().getIntExtra("height", 100);

        cropImageView = findViewById(R.id.cropImageView);
        cropCancel = findViewById(R.id.tv_crop_cancel);
        cropConfirm = findViewById(R.id.tv_crop_confirm);

        cropImageView.setCustomRatio(ratioX, ratioY);

        if (mSourceUri != null) {
            // The load result goes to mLoadCallback, which ignores both success and error.
            cropImageView.load(mSourceUri).initialFrameRect(mFrameRect).useThumbnail(true).execute(mLoadCallback);
        }else {
            ToastUtil.show("图片出现问题,请重试");
            finish();

        }
    }

    private void initListener() {
        cropCancel.setOnClickListener(this);
        cropConfirm.setOnClickListener(this);
    }

    /**
     * Does nothing without a source URI. The cropped bitmap is delivered to mCropCallback.
     */
    public void cropImage() {
        if (mSourceUri != null) {
            cropImageView.crop(mSourceUri).execute(mCropCallback);
        }
    }

    public Uri createSaveUri() {
        return createNewUri(this, mCompressFormat);
    }

    /**
     * Builds the name from the current time, so a JPEG becomes "scv" + yyyyMMdd_HHmmss + ".jpeg"
     * with MIME type image/jpeg. The row is then inserted into the external images table, and the
     * URI that insert returns is passed back.
     */
    public static Uri createNewUri(Context context, Bitmap.CompressFormat format) {
        long currentTimeMillis = System.currentTimeMillis();
        Date today = new Date(currentTimeMillis);
        String title = new SimpleDateFormat("yyyyMMdd_HHmmss").format(today);
        String dirPath = getDirPath();
        String fileName = "scv" + title + "." + getMimeType(format);
        String path = dirPath + "/" + fileName;
        File file = new File(path);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, title);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/" + getMimeType(format));
        // From Android 10 the media store takes a folder relative to the shared storage and
        // refuses a file path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/simplecropview");
        } else {
            // Before Android 10, the full file path is stored in the DATA column.
            values.put(MediaStore.Images.ImageColumns.DATA, path);
        }
        // The media store date columns take seconds, so the millisecond clock is divided by 1000.
        long dateSeconds = currentTimeMillis / 1000;
        values.put(MediaStore.Images.ImageColumns.DATE_ADDED, dateSeconds);
        values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, dateSeconds);
        // SIZE is recorded only when a file already exists at the built path.
        if (file.exists()) {
            values.put(MediaStore.Images.ImageColumns.SIZE, file.length());
        }
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Logger.debug("SaveUri = " + uri);
        return uri;
    }

    /**
     * Returns the "simplecropview" folder under external storage, creating it if needed. It
     * returns an empty string when either that storage or the folder is not writable.
     */
    public static String getDirPath() {
        String dirPath = "";
        File imageDir = null;
        File extStorageDir = Environment.getExternalStorageDirectory();
        if (extStorageDir.canWrite()) {
            imageDir = new File(extStorageDir.getPath() + "/simplecropview");
        }
        if (imageDir != null) {
            if (!imageDir.exists()) {
                imageDir.mkdirs();
            }
            if (imageDir.canWrite()) {
                dirPath = imageDir.getPath();
            }
        }
        return dirPath;
    }

    /**
     * Only JPEG maps to "jpeg"; PNG and every other format fall through to "png".
     */
    public static String getMimeType(Bitmap.CompressFormat format) {
        Logger.debug("getMimeType CompressFormat = " + format);
        switch (format) {
            case JPEG:
                return "jpeg";
            case PNG:
            default:
                return "png";
        }
    }

    @Override
    public void onClick(View view) {
        // Taps that ClickUtil.isFastClick flags as too quick are ignored, so a double tap does not
        // start two crops.
        if (ClickUtil.isFastClick()){
            return;
        }
        if (view == cropCancel){
            finish();
        }else if (view == cropConfirm){
            // The dialog is shown before cropping starts, and the crop and save callbacks dismiss
            // it.
            loadingDialog.show();
            cropImage();
        }

    }
}

/*
 * Launches the image picker and its upload flow. Callers configure an ImageSelector through
 * chained setters, then upload() copies those fields into a SelectionBuilder. The builder writes
 * them into the shared SelectionConfig and starts MatisseActivity for a result. The host Activity
 * and optional Fragment are held only weakly, so they may be gone by the time start runs.
 * getResultPaths reads the chosen paths back from the returned Intent.
 */
package app.imageselect;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.image.GlideImageLoader;
import listener.OnResultListener;
import component.imageselect.R;
import component.imageselect.matisse.MimeType;
import component.imageselect.upload.callback.UploadCallback;
import selection.MediaFilter;
import util.ToastUtil;
import contract.BaseActivityContract;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Set;

/**
 * 图片选择类
 */
public final class ImageSelector {

    /**
     * Weak references let the selector outlive the host screen without keeping it alive.
     * getActivity returns null once the Activity is collected, and start then throws.
     */
    public final WeakReference<Activity> activityRef;
    public final WeakReference<Fragment> fragmentRef;
    /**
     * Passed to setMaxImageSelectable in upload, which rejects values below 1, so a count of 0 or
     * less throws IllegalArgumentException there.
     */
    public int maxImageCount = 1;
    public int requestCode;
    /**
     * When no theme is set, -1 is forwarded unchanged to the builder's themeRes.
     */
    public int themeRes = -1;
    public OnResultListener resultListener;
    public String tag;
    public BaseActivityContract uploadParamListener;//上传图片接口
    public String uploadUrl = "https://203.0.113.10/base/uploadPic";


    public ImageSelector setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public static ImageSelector from(Activity activity) {
        return new ImageSelector(activity);
    }

    /**
     * Returns null when the result Intent has no such extra, and a null data Intent throws
     * NullPointerException.
     */
    public static List<String> getResultPaths(Intent data) {
        return data.getStringArrayListExtra("extra_result_selection_path");
    }

    public ImageSelector(Activity activity) {
        this(activity, null);
    }

    public ImageSelector(Activity activity, Fragment fragment) {
        activityRef = new WeakReference<>(activity);
        fragmentRef = new WeakReference<>(fragment);
    }

    public final SelectionBuilder withMimeTypes(Set<MimeType> mimeTypes) {
        return withMimeTypesAndFlag(mimeTypes, true);
    }

    public SelectionBuilder withMimeTypesAndFlag(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionBuilder(this, mimeTypes, mediaTypeExclusive);
    }

    @Nullable
    public Activity getActivity() {
        return activityRef.get();
    }

    @Nullable
    public Fragment getFragment() {
        return fragmentRef != null ? fragmentRef.get() : null;
    }

    public ImageSelector setMaxImageCount(int maxImageCount) {
        this.maxImageCount = maxImageCount;
        return this;
    }

    public ImageSelector setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public ImageSelector setThemeRes(int themeRes) {
        this.themeRes = themeRes;
        return this;
    }

    /**
     * 上传图片
     */
    public void upload(UploadCallback uploadCallback) {
        // Creating the builder resets the shared SelectionConfig and fills it before the listener
        // check below, so an early return still leaves these settings in place. The count and
        // scale checks in the builder also run here and can throw.
        SelectionBuilder selectionBuilder = withMimeTypes(MimeType.of(MimeType.JPEG, MimeType.PNG))
                .setShowCamera(true)
                .setUploadEnabled(true)
                .setMediaFilter(new MediaFilter(true, tag, "PhotoPicker"))
                .setGridEnabled(false)
                .setMaxImageSelectable(maxImageCount)
                .setShowPreview(true)
                .setMaxVideoSelectable(10)
                .setOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR)
                .setThumbnailScale(0.85f)
                .setStyleRes(R.style.Matisse_Dracula)
                .setThemeRes(themeRes)
                .setImageEngine(new GlideImageLoader())
                .setResultListener(resultListener)
                .setUploadUrl(uploadUrl)
                .setUploadParamListener(uploadParamListener);
        // Returning here means no activity is launched and uploadCallback is never handed to
        // MatisseActivity.
        if (uploadParamListener == null) {
            ToastUtil.e("iUploadParamListener 不能为空！");
            return;
        }
        selectionBuilder.start(requestCode, uploadCallback);
    }

    public ImageSelector setUploadParamListener(BaseActivityContract uploadParamListener) {
        this.uploadParamListener = uploadParamListener;
        return this;
    }

    /**
     * 上传地址url
     */
    public ImageSelector setUploadUrl(String url) {
        this.uploadUrl = url;
        return this;
    }
}

/*
 * Collects picker options into the process-wide SelectionConfig and launches MatisseActivity. Each
 * builder comes from an ImageSelector and resets the singleton in its constructor. Every chained
 * setter then writes straight into that one shared object, not into builder state, so a second
 * builder made before start runs overwrites the first one's settings. start is the last call: it
 * registers the upload callback through a static setter and fires startActivityForResult. The
 * Intent carries no extras, so the options exist only in the shared config.
 */
package app.imageselect;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.fragment.app.Fragment;

import listener.OnResultListener;
import engine.ImageEngine;
import component.imageselect.matisse.MimeType;
import component.imageselect.matisse.ui.MatisseActivity;
import component.imageselect.upload.callback.UploadCallback;
import selection.MediaFilter;
import selection.SelectionConfig;
import contract.BaseActivityContract;

import java.util.Set;

/**
 * Fluent API for building media select specification.
 */
public final class SelectionBuilder {

    public final ImageSelector selector;
    public final SelectionConfig config;

    /**
     * The singleton is reset before the new values are written. Orientation stays unspecified
     * until setOrientation replaces it, as ImageSelector.upload does with full sensor.
     */
    public SelectionBuilder(ImageSelector selector, @NonNull Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        this.selector = selector;
        config = SelectionConfig.getInstance().reset();
        config.mimeTypes = mimeTypes;
        config.mediaTypeExclusive = mediaTypeExclusive;
        config.orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    }

    /**
     * Whether to enable the function of uploading.
     *
     * @param uploadEnabled Whether to enable the function of uploading.
     * @return {@link SelectionBuilder} for fluent API.
     */
    public SelectionBuilder setUploadEnabled(boolean uploadEnabled) {
        config.uploadEnabled = uploadEnabled;
        return this;
    }

    /**
     * Set filter to supported mime type.
     *
     * @return {@link SelectionBuilder} for fluent API.
     */
    public SelectionBuilder setMediaFilter(MediaFilter mediaFilter) {
        config.mediaFilter = mediaFilter;
        return this;
    }

    /**
     * Show the picture as a grid
     *
     * @param gridEnabled Whether to display the picture in a grid.
     */
    public SelectionBuilder setGridEnabled(boolean gridEnabled) {
        config.gridEnabled = gridEnabled;
        return this;
    }

    /**
     * the listener of selection completion
     *
     * @param listener result listener
     * @return {@link SelectionBuilder} for fluent API.
     */
    public SelectionBuilder setResultListener(OnResultListener listener) {
        config.resultListener = listener;
        return this;
    }

    /**
     * Start to select media and wait for result.
     *
     * @param requestCode Identity of the request Activity or Fragment.
     */
    public void start(int requestCode, UploadCallback uploadCallback) {
        // With no Activity there is no context to build the Intent from, so this throws instead of
        // doing nothing.
        final Activity activity = selector.getActivity();
        if (activity == null) {
            throw new RuntimeException("ImageSelectComponent - SelectionCreator - activity is null ");
        }

        // Registered through a static setter before the Activity is launched, so the callback is
        // in place before MatisseActivity starts.
        MatisseActivity.setUploadCallback(uploadCallback);

        final Intent intent = new Intent(activity, MatisseActivity.class);
        Fragment fragment = selector.getFragment();
        // Launching through the Fragment delivers the result, with requestCode, to the Fragment's
        // onActivityResult; otherwise the Activity receives it.
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Set the desired orientation.
     *
     * @param orientation orientation value.
     * @return {@link SelectionBuilder} for fluent API.
     */
    public SelectionBuilder setOrientation(int orientation) {
        // Overrides the unspecified orientation set by the constructor and takes ActivityInfo
        // screen orientation constants.
        config.orientation = orientation;
        return this;
    }

    /**
     * Show a camera capture image button
     *
     * @return {@link SelectionBuilder} for fluent API.
     */
    public SelectionBuilder setShowCamera(boolean showCamera) {
        config.showCamera = showCamera;
        return this;
    }

    /**
     * Style resource ID for theme.
     *
     * @param themeId Theme resource ID.
     * @return {@link SelectionBuilder} for fluent API.
     */
    public SelectionBuilder setThemeRes(@StyleRes int themeId) {
        config.themeRes = themeId;
        return this;
    }

    /**
     * Style resource ID for UI
     *
     * @param styleId UI style resource ID.
     * @return {@link SelectionBuilder} for fluent API.
     */
    public SelectionBuilder setStyleRes(@StyleRes int styleId) {
        config.styleRes = styleId;
        return this;
    }

    //图片提供者接口
    public SelectionBuilder setImageEngine(ImageEngine imageEngine) {
        config.imageEngine = imageEngine;
        return this;
    }

    /**
     * 设置最大选择视频数量
     * <p>
     * Maximum selectable video count.
     *
     * @param maxVideoSelectable Maximum count of selectable videos.
     * @return {@link SelectionBuilder} for fluent API.
     */
    public SelectionBuilder setMaxVideoSelectable(int maxVideoSelectable) {
        // Writes maxVideoCount, a field separate from the maxVideoSelectable read by
        // setMaxImageSelectable, so calling this does not trigger that check.
        config.maxVideoCount = maxVideoSelectable;
        return this;
    }

    /**
     * 设置最大可选择数量
     * <p>
     * Maximum selectable image count.
     *
     * @param maxImageSelectable Maximum count of selectable images.
     * @return {@link SelectionBuilder} for fluent API.
     */
    public SelectionBuilder setMaxImageSelectable(int maxImageSelectable) {
        // For example, ImageSelector's default of 1 passes, while 0 or -3 throws
        // IllegalArgumentException before config is touched.
        if (maxImageSelectable < 1) {
            throw new IllegalArgumentException("maxSelectable must be greater than or equal to one");
        }
        // Only one way of limiting counts is allowed: if per-type image or video limits are
        // already positive in config, a single overall limit is refused.
        if (config.maxImageSelectable > 0 || config.maxVideoSelectable > 0) {
            throw new IllegalStateException("already set maxImageSelectable and maxVideoSelectable");
        }
        // The argument lands in the overall maxSelectable, not in maxImageSelectable.
        config.maxSelectable = maxImageSelectable;
        return this;
    }

    /**
     * Whether to show the preview
     *
     * @param show Whether to show
     * @return {@link SelectionBuilder} for fluent API.
     */
    public SelectionBuilder setShowPreview(boolean show) {
        config.showPreview = show;
        return this;
    }

    /**
     * Scale of preview image thumbnail.
     *
     * @param scale of thumbnail in range (0.0, 1.0].
     * @return {@link SelectionBuilder} for fluent API.
     */
    public SelectionBuilder setThumbnailScale(float scale) {
        // The lower bound is open and the upper bound closed. The 0.85 from ImageSelector passes
        // and 1.0 passes, while 0 and 1.2 throw and config keeps its previous scale.
        if (scale <= 0f || scale > 1f) {
            throw new IllegalArgumentException("Thumbnail scale must be between (0.0, 1.0]");
        }
        config.thumbnailScale = scale;
        return this;
    }

    /**
     * Upload address.
     *
     * @param url Where the picked files are uploaded.
     * @return {@link SelectionBuilder} for fluent API.
     */
    public SelectionBuilder setUploadUrl(String url) {
        config.uploadUrl = url;
        return this;
    }

    /**
     * 设置上传图片监听
     * @param uploadParamListener 上传图片监听接口
     * @return {@link SelectionBuilder} for fluent API.
     */
    public SelectionBuilder setUploadParamListener(BaseActivityContract uploadParamListener) {
        // Stored in config only. ImageSelector.upload refuses to start when this listener is null,
        // but the builder itself does not check it.
        config.uploadParamListener = uploadParamListener;
        return this;
    }
}

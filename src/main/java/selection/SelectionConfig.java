/*
 * One shared, mutable configuration: getInstance returns the same object every time, and its
 * public fields are written directly. reset puts every field back to its default and returns the
 * instance, so setup can chain on it. Field initializers cover only maxSelectable, thumbnailScale
 * and spanCount. Until the first reset, mimeTypes is null and mediaTypeExclusive and gridEnabled
 * are false, unlike the reset values.
 */
package selection;

import android.content.pm.ActivityInfo;

import java.util.Set;

import component.imageselect.matisse.MimeType;
import contract.BaseActivityContract;
import engine.ImageEngine;
import listener.OnResultListener;

/**
 * What the picker offers and how: one instance, filled by the builders before the picker starts
 * and read by MatisseActivity.
 */
public final class SelectionConfig {
    /**
     * Created when the class loads; the private constructor leaves no other way to get an
     * instance.
     */
    private static final SelectionConfig INSTANCE = new SelectionConfig();

    public Set<MimeType> mimeTypes;
    public boolean mediaTypeExclusive;
    public int orientation;
    public boolean uploadEnabled;
    public MediaFilter mediaFilter;
    public boolean gridEnabled;
    public OnResultListener resultListener;
    public boolean showCamera;
    public int themeRes;
    public int styleRes;
    public ImageEngine imageEngine;
    public int maxVideoCount;
    public int maxImageSelectable;
    public int maxVideoSelectable;
    public int maxSelectable = 1;
    public boolean showPreview;
    public float thumbnailScale = 0.5f;
    public String uploadUrl;
    public BaseActivityContract uploadParamListener;
    public boolean countable;
    public int spanCount = 3;

    private SelectionConfig() {
    }

    public static SelectionConfig getInstance() {
        return INSTANCE;
    }

    /** Back to the defaults, so that nothing of an earlier pick carries over. */
    public SelectionConfig reset() {
        mimeTypes = MimeType.ofImage();
        mediaTypeExclusive = true;
        // Unspecified leaves the orientation to the system.
        orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        uploadEnabled = false;
        mediaFilter = null;
        gridEnabled = true;
        resultListener = null;
        showCamera = false;
        themeRes = 0;
        styleRes = 0;
        imageEngine = null;
        maxVideoCount = 0;
        maxImageSelectable = 0;
        maxVideoSelectable = 0;
        maxSelectable = 1;
        showPreview = false;
        thumbnailScale = 0.5f;
        uploadUrl = null;
        uploadParamListener = null;
        countable = false;
        spanCount = 3;
        return this;
    }
}

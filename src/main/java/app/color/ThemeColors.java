package app.color;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;

import com.google.android.material.resources.MaterialAttributes;

/**
 * Small theme-aware Android color helpers.
 */
public class ThemeColors {

    /**
     * Scale a color by an integer alpha value from 0-255.
     */
    @ColorInt
    public static int withAlpha(@ColorInt int color, @IntRange(from = 0, to = 255) int alpha) {
        // Scales the existing alpha rather than replacing it. For example, alpha 128 with alpha
        // argument 128 gives 128*128/255 = 64 after integer division.
        return ColorUtils.setAlphaComponent(color, Color.alpha(color) * alpha / 255);
    }

    /**
     * Resolve a color attribute from the current theme.
     */
    @ColorInt
    public static int resolveAttrColor(@NonNull Context context, @AttrRes int colorAttr, @ColorInt int fallback) {
        TypedValue value = MaterialAttributes.resolve(context, colorAttr);
        // Returns the raw TypedValue data, or fallback when the attribute is not in the theme.
        return value != null ? value.data : fallback;
    }

    /**
     * Resolve a color attribute from the context's theme.
     */
    @ColorInt
    public static int resolveAttrColorByName(Context context, @AttrRes int defaultColorAttr, String colorAttrName) {
        // Throws when the attribute cannot be resolved; colorAttrName is only passed along for the
        // error message.
        return MaterialAttributes.resolveOrThrow(context, defaultColorAttr, colorAttrName);
    }

    /**
     * Resolve a color attribute from a view's theme.
     */
    @ColorInt
    public static int viewAttrColor(@NonNull View view, @AttrRes int colorAttr) {
        return MaterialAttributes.resolveOrThrow(view, colorAttr);
    }

    /**
     * Resolve a color attribute from a view's context, falling back when the attribute is unavailable.
     */
    @ColorInt
    public static int viewAttrColorOr(@NonNull View view, @AttrRes int colorAttr, @ColorInt int fallback) {
        return resolveAttrColor(view.getContext(), colorAttr, fallback);
    }

    /**
     * Composite a foreground color onto a background color.
     */
    @ColorInt
    public static int compositeColor(@ColorInt int background, @ColorInt int foreground) {
        // Argument order is (background, foreground), the reverse of ColorUtils.compositeColors.
        return ColorUtils.compositeColors(foreground, background);
    }

    /**
     * Blend a foreground color onto a background color with an additional alpha factor.
     */
    @ColorInt
    public static int blendColors(
            @ColorInt int background,
            @ColorInt int foreground,
            @FloatRange(from = 0.0, to = 1.0) float editorAlpha
    ) {
        // For example, foreground alpha 255 with editorAlpha 0.5 gives round(127.5) = 128 before
        // compositing.
        int blendedAlpha = Math.round(Color.alpha(foreground) * editorAlpha);
        return compositeColor(background, ColorUtils.setAlphaComponent(foreground, blendedAlpha));
    }

    /**
     * Blend two attr colors resolved from the view's theme.
     */
    @ColorInt
    public static int blendViewAttrColors(
            @NonNull View view,
            @AttrRes int backgroundColorAttr,
            @AttrRes int foregroundColorAttr,
            @FloatRange(from = 0.0, to = 1.0) float editorAlpha
    ) {
        // Throws if either attribute is missing from the view's theme.
        int backgroundColor = viewAttrColor(view, backgroundColorAttr);
        int foregroundColor = viewAttrColor(view, foregroundColorAttr);
        return blendColors(backgroundColor, foregroundColor, editorAlpha);
    }

}

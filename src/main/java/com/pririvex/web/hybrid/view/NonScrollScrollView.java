/*
 * Subclass of ScrollView that adds just the two XML inflation constructors and overrides nothing,
 * so it scrolls like a plain ScrollView.
 */
package com.pririvex.web.hybrid.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class NonScrollScrollView extends ScrollView {

    public NonScrollScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonScrollScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

package com.pririvex.web.hybrid;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 解决键盘盖住输入框
 */
public class KeyboardAdjuster {

    public int lastVisibleBottom;
    public View contentView;
    public ViewGroup.LayoutParams contentLayoutParams;

    /**
     * If the activity has no content view, nothing is registered and contentView stays null.
     */
    public KeyboardAdjuster(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        if (content != null) {
            contentView = content;
            content.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            handleGlobalLayout(KeyboardAdjuster.this);
                        }
                    });
            // Kept once and changed in place, so each later height change goes into the same
            // params object.
            contentLayoutParams = contentView.getLayoutParams();
        }
    }

    public static void handleGlobalLayout(KeyboardAdjuster adjuster) {
        adjuster.updateContentHeight();
    }

    public static void attach(Activity activity) {
        new KeyboardAdjuster(activity);
    }

    /**
     * 获取 contentView 最底部的位置
     * @return 最底部的 Y 坐标
     */
    public final int getVisibleBottom() {
        Rect visibleRect = new Rect();
        contentView.getWindowVisibleDisplayFrame(visibleRect);
        return visibleRect.bottom;
    }

    /**
     * 只需要设置 content 的正确高度就能解决问题
     */
    public final void updateContentHeight() {
        int visibleBottom = getVisibleBottom();
        // lastVisibleBottom starts at 0, so the first layout always sets the height. The check
        // also keeps requestLayout, which fires another global layout, from running again when
        // nothing changed.
        if (visibleBottom != lastVisibleBottom) {
            // The height is the absolute bottom Y of the visible frame, not a keyboard offset.
            contentLayoutParams.height = visibleBottom;
            contentView.requestLayout();
            lastVisibleBottom = visibleBottom;
        }
    }
}

/*
 * Gives CommonVideoPlayerUi one layer that holds the operation controls. The constructor builds an
 * OperationStateView for the context and adds it as this view's only child. getOperationStateView
 * returns the field, which callers use to reach the top and bottom bars.
 */
package com.alvobex.videoliveui.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvobex.videoliveui.control.operation.OperationStateView;

/**
 * Wraps the OperationStateView it creates, which fills it.
 */
public class ControlView extends FrameLayout {

    public Context context;
    public OperationStateView operationStateView;

    public ControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The field is set before addView, so the getter returns the added child unless the public
        // field is later reassigned.
        operationStateView = new OperationStateView(context);
        addView(operationStateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public OperationStateView getOperationStateView(){
        return operationStateView;
    }


}

package com.alvobex.videoliveui.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvobex.videoliveui.control.operation.OperationStateView;

/**
 * Wraps an OperationStateView. The field stays null until something assigns it, and the getter
 * returns it as it is.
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

    }

    public OperationStateView getOperationStateView(){
        return operationStateView;
    }


}

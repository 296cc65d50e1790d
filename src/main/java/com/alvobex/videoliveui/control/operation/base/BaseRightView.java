/*
 * Abstract right-side overlay for the player that only keeps the context and an operate listener.
 * Subclasses build their views in initView, which the constructor calls. register and unregister
 * attach and detach the view on the shared EventBus instance, and the state-handler and
 * state-event methods have empty bodies here.
 */
package com.alvobex.videoliveui.control.operation.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import listener.OperateListener;

import playerstate.EventBus;
import playerstate.StateEvent;
import playerstate.StatefulView;

import playerstate.RightStateHandler;

public abstract class BaseRightView extends LinearLayout implements StatefulView {
    public Context context;

    public OperateListener operateListener;

    public BaseRightView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Called during construction, so subclass field initializers have not run yet when
        // initView executes.
        initView();
    }

    /**
     * 初始化View
     */
    public abstract void initView();

    /**
     * The handler argument is ignored at this level.
     */
    public void setStateHandler(RightStateHandler stateHandler) {
    }

    @Override
    public void onStateEvent(StateEvent stateEvent) {

    }

    /**
     * 注册到EventBus
     */
    public void register(){
        EventBus.getInstance().register(this);
    }

    /**
     * 解除注册
     */
    public void unregister(){
        EventBus.getInstance().unregister(this);
    }

    public void setOnOperateListener(OperateListener operateListener) {
        this.operateListener = operateListener;
    }
}

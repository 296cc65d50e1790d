/*
 * Abstract left-side overlay for the player that carries a screen-lock toggle image and a locked
 * flag that starts false. Subclasses create the views in initView, which the constructor calls,
 * and must assign lockImage there for getLockImage to return it. register and unregister attach
 * the view to the shared EventBus instance, and the state-handler and state-event methods have
 * empty bodies here.
 */
package com.alvobex.videoliveui.control.operation.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import listener.OperateListener;

import playerstate.EventBus;
import playerstate.StateEvent;
import playerstate.StatefulView;

import playerstate.LeftStateHandler;

public abstract class BaseLeftView extends LinearLayout implements StatefulView {

    public Context context;
    //是否开启了屏幕锁
    public boolean locked = false;
    public OperateListener operateListener;
    public ImageView lockImage;
    
    public BaseLeftView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseLeftView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Runs from the constructor, before subclass field initializers, so lockImage must be
        // assigned inside initView itself rather than in a field declaration.
        initView();
    }

    /**
     * 初始化视图
     */
    public abstract void initView();

    public void setStateHandler(LeftStateHandler stateHandler) {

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

    /**
     * Returns null until a subclass has assigned lockImage.
     */
    public ImageView getLockImage(){
        return lockImage;
    }

    public void setOnOperateListener(OperateListener operateListener) {
        this.operateListener = operateListener;
    }

}

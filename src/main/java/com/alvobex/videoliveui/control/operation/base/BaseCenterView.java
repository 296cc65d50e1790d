/*
 * Abstract center overlay for the player that holds the views for loading, placeholder, error
 * button, icon and two text lines. Subclasses assign these fields in initView, which the
 * constructor calls. After that the constructor loads the loading animation, so loadingAnimation
 * is still null while initView runs. register and unregister attach the view to the shared
 * EventBus instance. When the view leaves the window, any loading view it holds is hidden.
 */
package com.alvobex.videoliveui.control.operation.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alvobex.videoliveui.R;

import listener.OperateListener;

import playerstate.EventBus;
import playerstate.StateEvent;
import playerstate.StatefulView;

import playerstate.CenterStateHandler;

public abstract class BaseCenterView extends LinearLayout implements StatefulView {

    public Context context;
    public OperateListener operateListener;
    public View loadingView;
    public Animation loadingAnimation;
    public View placeholderView;
    public Button errorButton;

    public ImageView iconImage;
    public TextView primaryText;
    public TextView secondaryText;
    public BaseCenterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCenterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
        // Loaded only after initView returns, so subclasses must not start loadingAnimation from
        // inside initView.
        loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_ani);
    }

    /**
     * 初始化视图
     */
    public abstract void initView();

    public void setStateHandler(CenterStateHandler stateHandler) {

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
     * Returns whatever the subclass put in errorButton, typed as a plain View; it is null if
     * initView never set it.
     */
    public View getErrorBtn(){
        return errorButton;
    }

    /*
    * 隐藏Loading
    */
    @Override
    public void onDetachedFromWindow() {
        if(loadingView != null){
            loadingView.setVisibility(GONE);
        }
        super.onDetachedFromWindow();
    }

    public void setOnOperateListener(OperateListener operateListener) {
        this.operateListener = operateListener;
    }
}

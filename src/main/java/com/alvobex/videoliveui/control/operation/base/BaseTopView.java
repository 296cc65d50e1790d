/*
 * Abstract top bar for the player with a left container, a title, a right container and a divider,
 * all assigned by subclasses in initView, which the constructor calls. The setters replace the
 * content of a container or the title text. Null or empty input is ignored, so the previous
 * content stays in place. register and unregister attach the view to the shared EventBus instance.
 */
package com.alvobex.videoliveui.control.operation.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import listener.OperateListener;

import playerstate.EventBus;
import playerstate.StateEvent;
import playerstate.StatefulView;

import playerstate.TopStateHandler;

public abstract class BaseTopView extends LinearLayout implements StatefulView {

    /**
     * Only declared and initialised here; no method in this class reads or writes it.
     */
    public boolean pinned = false;
    public Context context;
    public LinearLayout leftContainer;
    public TextView titleView;
    public LinearLayout rightContainer;
    public View dividerView;
    public OperateListener operateListener;

    public BaseTopView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseTopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Runs before subclass field initializers, so the containers and titleView must be
        // assigned inside initView for the setters and getters below to work.
        initView();
    }

    /**
     * 初始化视图
     */
    public abstract void initView();

    public void setStateHandler(TopStateHandler topStateHandler) {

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


    public LinearLayout getLeftView() {
        return leftContainer;
    }

    public LinearLayout getRightView() {
        return rightContainer;
    }

    public TextView getTitle(){
        return titleView;
    }

    /**
     * A null child leaves the container as it is. Otherwise every existing child is removed first,
     * so the container ends up holding exactly this one view.
     */
    public void setLeftLayout(View child){
        if(child != null){
            leftContainer.removeAllViews();
            leftContainer.addView(child);
        }
    }

    public void setOnOperateListener(OperateListener operateListener) {
        this.operateListener = operateListener;
    }

    /**
     * Same replacement rule as setLeftLayout: null is ignored, otherwise the right container keeps
     * only the given child.
     */
    public void setRightLayout(View child){
        if(child != null){
            rightContainer.removeAllViews();
            rightContainer.addView(child);
        }
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so passing either keeps the old title instead of
     * clearing it.
     */
    public void setTitle(String title){
        if(!TextUtils.isEmpty(title)){
            titleView.setText(title);
        }
    }
}

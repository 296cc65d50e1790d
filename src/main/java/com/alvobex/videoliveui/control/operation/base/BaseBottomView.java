/*
 * Abstract bottom control bar for the player overlay that can expand and collapse its content
 * area. Subclasses build their views in initView, which the constructor calls, and must assign
 * toggleImage and contentView there before toggle is used. toggle flips the expanded flag, swaps
 * the icon and shows or hides the content. It then either asks the hosting Activity to switch
 * orientation or, when rotateWithOrientation is false, notifies the size-change and operate
 * listeners. register and unregister attach and detach the view on the shared EventBus instance,
 * and setStateHandler, setSelected and onStateEvent have empty bodies here.
 */
package com.alvobex.videoliveui.control.operation.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alvobex.videoliveui.R;

import listener.OperateListener;
import listener.SizeChangeListener;

import playerstate.EventBus;
import playerstate.StateEvent;
import playerstate.StatefulView;

import playerstate.BottomStateHandler;

public abstract class BaseBottomView extends LinearLayout implements StatefulView {

    public Context context;
    public ImageView toggleImage;
    public View contentView;
    public SizeChangeListener sizeChangeListener;
    public OperateListener operateListener;

    //是否配合横竖屏切换样式
    public boolean rotateWithOrientation = true;

    //是否可用,暂时不用
    public boolean enabled = true;

    //是否是展开状态
    public boolean expanded = false;


    public BaseBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // initView runs inside the superclass constructor chain, so subclass field initializers
        // have not run yet; anything the subclass assigns inline is still unset while initView
        // executes.
        initView();
    }

    /**
     * 初始化View
     */
    public abstract void initView();

    public void setStateHandler(BottomStateHandler stateHandler) {
    }

    @Override
    public void setSelected(boolean selected) {

    }

    @Override
    public void onStateEvent(StateEvent stateEvent) {

    }

    public void register(){
        EventBus.getInstance().register(this);
    }

    /**
     * The configuration is read before the Activity check, and the check throws even when the
     * orientation is neither portrait nor landscape. Only those two values are flipped; any other
     * orientation value leaves the requested orientation unchanged.
     */
    public void switchOrientation(){
        int orientation = context.getResources().getConfiguration().orientation;
        if(!(context instanceof Activity)){
            throw new RuntimeException("mContext must be Activity");
        }
        Activity activity = (Activity) context;
        if(orientation == Configuration.ORIENTATION_PORTRAIT){
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else if(orientation == Configuration.ORIENTATION_LANDSCAPE){
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Starting collapsed, the first call sets expanded to true, shows bottom_small and makes the
     * content VISIBLE, and the next call reverses this. The listeners are called only in the
     * non-rotating branch, so when rotateWithOrientation is true neither of them hears about the
     * change from this method.
     */
    public void toggle(){
        expanded = !expanded;
        if (expanded) {
            toggleImage.setImageResource(R.drawable.bottom_small);
            //内容展开
            contentView.setVisibility(VISIBLE);
        } else {
            toggleImage.setImageResource(R.drawable.bottom_whole);
            //内容收起
            contentView.setVisibility(GONE);
        }
        if(rotateWithOrientation){
            switchOrientation();
        }else{
            //部分界面不配合横竖屏切换
            if(sizeChangeListener != null){
                sizeChangeListener.onSizeChanged(expanded);
            }

            //实现具体功能的view通过成员变量监听
            if(operateListener != null){
                operateListener.onExpandChanged(expanded);
            }
        }
    }
    public void unregister(){
        EventBus.getInstance().unregister(this);
    }


    public void setOnOperateListener(OperateListener operateListener) {
        this.operateListener = operateListener;
    }


    public void setSizeChangeWithoutOrientationListener(
            SizeChangeListener sizeChangeListener) {
        this.sizeChangeListener = sizeChangeListener;
    }
}

/*
 * Shows a full-width dialog pinned to the bottom of the screen, with a save action and a cancel
 * action. Both actions dismiss it, and only save then calls the SaveListener, if one is set. Back
 * presses and outside touches also dismiss it without calling the listener.
 */
package app.imageselect;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import component.imageselect.R;

/**
 * 保存图片对话框
 */
public class ImageSaveDialog extends Dialog {

    public interface SaveListener {
        void onSave();
    }

    public SaveListener listener;

    public ImageSaveDialog(@NonNull Context context) {
        super(context, R.style.UploadTransparentDialog);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        final View contentView = LayoutInflater.from(context).inflate(R.layout.fb_dialog_save_image, null, false);
        TextView saveImage = contentView.findViewById(R.id.fb_dialog_save_image_tv);
        TextView cancelImage = contentView.findViewById(R.id.fb_dialog_save_image_cancel);

        saveImage.setOnClickListener(this::onSaveClicked);
        cancelImage.setOnClickListener(this::onCancelClicked);

        setContentView(contentView);
        final Window window = getWindow();
        // getWindow can return null, and then the width and gravity below are not applied.
        if (window != null) {
            //宽度占满
            window.setLayout(context.getResources().getDisplayMetrics().widthPixels, WindowManager.LayoutParams.WRAP_CONTENT);
            //位置置于底部
            window.setGravity(Gravity.BOTTOM);
        }
    }

    private void onSaveClicked(View view) {
        // Because dismiss runs first, the listener runs while the dialog is already closing.
        dismiss();
        if (null != listener) {
            listener.onSave();
        }
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    public void setListener(SaveListener listener) {
        this.listener = listener;
    }
}

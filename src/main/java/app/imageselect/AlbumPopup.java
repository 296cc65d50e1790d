/*
 * Shows album choices from a CursorAdapter in a modal ListPopupWindow and puts the chosen album's
 * name in a TextView label. attachLabel makes that label the trigger: a click sizes and shows the
 * popup, and a drag on it opens it too. A clicked row or a selectItem call goes through
 * updateLabel, which closes the popup and shows the album at that cursor row. setAdapter and
 * attachLabel must both run before the label is clicked or an item is chosen, since those paths
 * read both fields.
 */
package app.imageselect;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.ListPopupWindow;

import component.imageselect.R;
import component.imageselect.matisse.internal.entity.Album;

import views.ViewUtils;

public class AlbumPopup {

    public CursorAdapter adapter;
    public ListPopupWindow popup;
    public TextView label;

    public AdapterView.OnItemSelectedListener selectedListener;

    public AlbumPopup(@NonNull Context context) {
        popup = new ListPopupWindow(context, null, R.attr.listPopupWindowStyle);
        popup.setModal(true);

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float density = metrics.density;

        // Sizes are given in dp and scaled to pixels: at density 2.0 the width is 432 px, and the
        // popup is moved 32 px right and 96 px up from the anchor.
        popup.setContentWidth((int) (216 * density));
        popup.setHorizontalOffset((int) (16 * density));
        popup.setVerticalOffset((int) (-48 * density));

        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                updateLabel(parent.getContext(), position);
                if (selectedListener != null) {
                    selectedListener.onItemSelected(parent, view, position, id);
                }
            }
        });
    }

    public final void updateLabel(Context context, int position) {
        popup.dismiss();
        Cursor cursor = adapter.getCursor();
        // Moving the adapter's cursor changes its position for the adapter as well;
        // Album.fromCursor reads the row it now points at.
        cursor.moveToPosition(position);
        String albumDisplayName = Album.fromCursor(cursor).getDisplayName(context);
        // The label that attachLabel hid is shown on the first selection, faded in from alpha 0
        // when ViewUtils.canAnimate() allows and shown at once otherwise.
        if (label.getVisibility() == View.VISIBLE) {
            label.setText(albumDisplayName);
        } else if (ViewUtils.canAnimate()) {
            label.setAlpha(0);
            label.setVisibility(View.VISIBLE);
            label.setText(albumDisplayName);
            label.animate()
                    .alpha(1)
                    .setDuration(context.getResources().getInteger(android.R.integer.config_longAnimTime))
                    .start();
        } else {
            label.setVisibility(View.VISIBLE);
            label.setText(albumDisplayName);
        }
    }

    public void setAdapter(CursorAdapter adapter) {
        popup.setAdapter(adapter);
        this.adapter = adapter;
    }

    public void setSelectedListener(AdapterView.OnItemSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    public void setAnchorView(View view) {
        popup.setAnchorView(view);
    }

    public void attachLabel(TextView label) {
        this.label = label;
        // Index 2 of getCompoundDrawables is the right drawable, so the label must have one; it is
        // tinted with the theme's album_element_color, or with 0 when the theme lacks that
        // attribute.
        Drawable rightDrawable = label.getCompoundDrawables()[2];
        TypedArray typedArray = label.getContext().getTheme().obtainStyledAttributes(new int[]{R.attr.album_element_color});
        int elementColor = typedArray.getColor(0, 0);
        typedArray.recycle();
        rightDrawable.setColorFilter(elementColor, PorterDuff.Mode.SRC_IN);
        label.setVisibility(View.GONE);
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int itemHeight = view.getResources().getDimensionPixelSize(R.dimen.album_item_height);
                // The popup is at most six rows tall: with 10 albums and 72 px rows it is 432 px,
                // and with 3 albums it is 216 px.
                popup.setHeight(adapter.getCount() > 6
                        ? itemHeight * 6
                        : itemHeight * adapter.getCount());
                popup.show();
            }
        });
        this.label.setOnTouchListener(popup.createDragToOpenListener(this.label));
    }

    public void selectItem(Context context, int position) {
        popup.setSelection(position);
        updateLabel(context, position);
    }
}

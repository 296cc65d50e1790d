/*
 * Pages over a growing list of image URLs, building a new item fragment for each position. It
 * tells an optional listener each time the pager sets its primary page. Only the current page is
 * resumed, and addAll appends URLs and refreshes the pager.
 */
package component.imageselect.matisse.internal.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import component.imageselect.matisse.internal.ui.NetImagePreviewItemFragment;

import java.util.ArrayList;
import java.util.List;

/** One NetImagePreviewItemFragment per image URL. */
public class NetImagePreviewPagerAdapter extends FragmentStatePagerAdapter {

    /** Told which page became the primary (shown) one; may be null. */
    public interface OnPrimaryItemSetListener {
        void onPrimaryItemSet(int position);
    }

    private final List<String> urls = new ArrayList<>();
    private final OnPrimaryItemSetListener listener;

    public NetImagePreviewPagerAdapter(FragmentManager manager, OnPrimaryItemSetListener listener) {
        // With this behaviour, off-screen pages stay at STARTED and only the page on screen
        // reaches RESUMED.
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.listener = listener;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The position is passed along so that the page's transition name equals its index in
        // urls.
        return NetImagePreviewItemFragment.newInstance(urls.get(position), position);
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The pager calls this on every layout pass, so the listener may hear the same position
        // many times in a row.
        super.setPrimaryItem(container, position, object);
        if (listener != null) {
            listener.onPrimaryItemSet(position);
        }
    }

    public void addAll(List<String> items) {
        urls.addAll(items);
        // notifyDataSetChanged makes the pager read the new count. urls is never cleared, so
        // adding the same list twice duplicates its pages.
        notifyDataSetChanged();
    }
}

/*
 * Shows a list of image paths from the launching intent in a swipeable pager, starting at the
 * given index, and returns the page being viewed as the result when it closes. onCreate fills the
 * adapter, sets a one-based counter and postpones the enter transition until a page fragment
 * reports its image loaded through onShareImageLoadFinish. Swipes update the counter and dispatch
 * EVENT_PAGE_CHANGE with the new position. Back and fragment clicks both finish with RESULT_OK and
 * an "index" extra.
 */
package component.imageselect.matisse.internal.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.SharedElementCallback;
import androidx.viewpager.widget.ViewPager;

import component.event.EventDispatcher;
import component.imageselect.R;
import component.imageselect.matisse.internal.ui.adapter.NetImagePreviewPagerAdapter;

import listener.FragmentInteractionListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import event.EventMessage;

public class NetImagePreviewActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, FragmentInteractionListener {

    private ViewPager mPager;
    private NetImagePreviewPagerAdapter mAdapter;
    private TextView mTextIndex;
    /**
     * Holds the last shown page; while it is -1, onPageSelected dispatches no event.
     */
    private int mPreviousPos = -1;
    private List<String> data;
    /**
     * Event code dispatched with the newly selected position as its payload.
     */
    public static int EVENT_PAGE_CHANGE = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.fb_activity_net_image_preview);
        // Set before the early returns below, as back reads the pager's page even with no list.
        mPager = findViewById(R.id.net_image_pager);
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        mPreviousPos = intent.getIntExtra("index", 0);
        List<String> paths = intent.getStringArrayListExtra("list");
        // Returning here, before the transition is postponed, keeps an empty or missing list from
        // holding the screen back.
        if (paths == null || paths.size() == 0) {
            return;
        }
        // The enter transition resumes only when onShareImageLoadFinish runs.
        supportPostponeEnterTransition();
        data = new ArrayList<>();
        data.addAll(paths);
        // An out-of-range index falls back to the first page, e.g. index 5 with 3 paths opens page
        // 0 and shows "1/3".
        if (mPreviousPos < 0 || mPreviousPos >= data.size()) {
            mPreviousPos = 0;
        }
        mTextIndex = findViewById(R.id.net_image_index);

        mPager.addOnPageChangeListener(this);
        mAdapter = new NetImagePreviewPagerAdapter(getSupportFragmentManager(), null);
        mAdapter.addAll(data);
        mPager.setAdapter(mAdapter);
        // mPreviousPos already equals this page, so selecting it dispatches no change event.
        mPager.setCurrentItem(mPreviousPos);
        mTextIndex.setText((mPreviousPos + 1) + "/" + data.size());
        prepareSharedElementTransition();
    }

    private void prepareSharedElementTransition() {
        setEnterSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                // The shared view is taken from the fragment for the current page, so returning
                // maps the image actually on screen, not the one first opened.
                NetImagePreviewItemFragment selectedFragment = (NetImagePreviewItemFragment) mAdapter.instantiateItem(mPager, mPager.getCurrentItem());
                // The transition name is the position as a string, so the launching screen must
                // name its matching view the same way.
                sharedElements.put("" + mPager.getCurrentItem(), selectedFragment.getShareElement());
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // This calls the parent's finish directly, so the result is set here as well as in the
        // override.
        intent.putExtra("index", mPager.getCurrentItem());
        setResult(Activity.RESULT_OK, intent);
        super.supportFinishAfterTransition();
    }

    @Override
    public void supportFinishAfterTransition() {
        Intent intent = new Intent();
        intent.putExtra("index", mPager.getCurrentItem());
        setResult(Activity.RESULT_OK, intent);
        super.supportFinishAfterTransition();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int ori = newConfig.orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            //去掉全屏显示
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

    }

    @Override
    public void onPageSelected(int position) {
        // An event fires only when the page really changes from the recorded one.
        if (mPreviousPos != -1 && mPreviousPos != position) {
            EventDispatcher.getInstance().dispatch(new EventMessage(EVENT_PAGE_CHANGE, position));
        }
        mPreviousPos = position;
        // data is non-null here, as the listener is added only after the list is loaded.
        mTextIndex.setText((mPreviousPos + 1) + "/" + data.size());


    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick() {
        supportFinishAfterTransition();
    }

    @Override
    public void onShareImageLoadFinish() {
        // The 100 ms delay gives the loaded image time to lay out before the postponed transition
        // starts.
        mPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                supportStartPostponedEnterTransition();
            }
        }, 100);
    }
}

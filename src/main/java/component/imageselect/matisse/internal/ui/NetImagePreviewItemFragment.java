/*
 * Shows one network image as a full-screen page and reports to its host activity. newInstance
 * stores the URL and position as arguments, and onCreateView builds a plain ImageView.
 * onViewCreated then names the view's transition by the position, wires taps, and loads the URL
 * with Glide. The host hears onClick on a tap and onShareImageLoadFinish once the load ends,
 * whether it succeeded or failed. The listener is set only between attach and detach, and only
 * when the host implements FragmentInteractionListener.
 */
package component.imageselect.matisse.internal.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import listener.FragmentInteractionListener;

/**
 * One page of the network image preview: the image at its URL, fitted to the screen. Its view is
 * the shared element, named by the page position; a tap and the end of the load are told to the
 * activity.
 */
public class NetImagePreviewItemFragment extends Fragment {

    /**
     * Argument keys. Values kept in the arguments Bundle survive fragment recreation, unlike
     * values passed to a constructor.
     */
    private static final String ARGS_URL = "args_url";
    private static final String ARGS_POSITION = "args_position";

    private ImageView imageView;
    private FragmentInteractionListener listener;

    /**
     * Build the fragment through this method: the framework recreates fragments with the empty
     * constructor and reads url and position back from the arguments.
     */
    public static NetImagePreviewItemFragment newInstance(String url, int position) {
        NetImagePreviewItemFragment fragment = new NetImagePreviewItemFragment();
        Bundle args = new Bundle();
        args.putString(ARGS_URL, url);
        args.putInt(ARGS_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Hosts that do not implement the interface get no tap or load callbacks. listener then
        // stays null, and every use checks for that.
        if (context instanceof FragmentInteractionListener) {
            listener = (FragmentInteractionListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view is built in code, fills its parent, and keeps the image's aspect ratio inside
        // it.
        imageView = new ImageView(inflater.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireArguments throws if the fragment was created without newInstance.
        Bundle args = requireArguments();
        // The transition name is the page position as text, for example "3" for position 3, so the
        // activity must look up its shared element by the same form.
        ViewCompat.setTransitionName(imageView, "" + args.getInt(ARGS_POSITION));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
        // Glide.with(this) ties the request to this fragment's lifecycle, so the request pauses
        // and is cleared along with the fragment.
        Glide.with(this)
                .load(args.getString(ARGS_URL))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                Target<Drawable> target, boolean isFirstResource) {
                        // A failed load also counts as finished, so the host is not left waiting
                        // for an image that will never arrive.
                        loadFinished();
                        // Returning false lets Glide go on to hand the failure to the target as
                        // usual.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        loadFinished();
                        // Returning false lets Glide set the drawable on imageView as usual.
                        return false;
                    }
                })
                .into(imageView);
    }

    private void loadFinished() {
        if (listener != null) {
            listener.onShareImageLoadFinish();
        }
    }

    /**
     * Returns null until onCreateView has run.
     */
    public View getShareElement() {
        return imageView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference on detach keeps a late tap or Glide callback from reaching a host
        // that is no longer attached.
        listener = null;
    }
}

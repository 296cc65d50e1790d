/*
 * Two no-argument notifications from a page to its host; neither one carries data.
 */
package listener;

/** What a preview page tells its screen: it was tapped, or its shared image has loaded. */
public interface FragmentInteractionListener {
    void onClick();

    void onShareImageLoadFinish();
}

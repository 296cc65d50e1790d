/*
 * Single callback whose flag is true on entering full screen and false on leaving.
 */
package listener;

/** Told when the player goes to or leaves full screen without rotating the screen. */
public interface SizeChangeListener {
    void onSizeChanged(boolean isFullScreen);
}

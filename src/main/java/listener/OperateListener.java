package listener;

/** Actions the player controls ask of the player. */
public interface OperateListener {

    /** The bottom bar was expanded (full screen) or collapsed. */
    void onExpandChanged(boolean expanded);

    /** A drag on the gesture layer asks to seek to this position, in ms. */
    void onSeekTo(long position);
}

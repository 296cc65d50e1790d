/*
 * Two final fields set once by the constructor: an int code, taken as given without checking it
 * against LOADING, ERROR or PLAYING, and an untyped payload.
 */
package playerstate;

/** A player state change (what happened, and an optional value) sent to the controls. */
public class StateEvent {
    /** The player is loading. */
    public static final int LOADING = 1;
    /** Playback failed. */
    public static final int ERROR = 2;
    /** The player is playing. */
    public static final int PLAYING = 3;

    public final int type;
    public final Object data;

    public StateEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}

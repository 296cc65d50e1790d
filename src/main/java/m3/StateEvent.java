package m3;

/** A player state change (what happened, and an optional value) sent to the controls. */
public class StateEvent {
    public final int type;
    public final Object data;

    public StateEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}

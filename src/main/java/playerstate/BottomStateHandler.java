package playerstate;

/** Handles state changes for the bottom controls of the player. */
public interface BottomStateHandler {
}

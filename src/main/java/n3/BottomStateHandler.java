package n3;

/** Handles state changes for the bottom controls of the player. */
public interface BottomStateHandler {
}

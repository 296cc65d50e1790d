package playerstate;

/** Handles state changes for the left controls of the player. */
public interface LeftStateHandler {
}

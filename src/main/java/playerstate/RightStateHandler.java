package playerstate;

/** Handles state changes for the right controls of the player. */
public interface RightStateHandler {
}

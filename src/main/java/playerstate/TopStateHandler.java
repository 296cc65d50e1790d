package playerstate;

/** Handles state changes for the top controls of the player. */
public interface TopStateHandler {
}

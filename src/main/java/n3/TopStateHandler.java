package n3;

/** Handles state changes for the top controls of the player. */
public interface TopStateHandler {
}

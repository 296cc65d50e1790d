package n3;

/** Handles state changes for the center controls of the player. */
public interface CenterStateHandler {
}

package playerstate;

/** Handles state changes for the center controls of the player. */
public interface CenterStateHandler {
}

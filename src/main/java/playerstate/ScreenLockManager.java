/*
 * Holds a single shared lock flag that starts unlocked. It is volatile, so a value set on one
 * thread is seen by readers on any other.
 */
package playerstate;

/** Whether the player screen is locked; while locked, gestures do nothing. */
public class ScreenLockManager {

    private static final ScreenLockManager INSTANCE = new ScreenLockManager();

    private volatile boolean locked;

    public static ScreenLockManager getInstance() {
        return INSTANCE;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}

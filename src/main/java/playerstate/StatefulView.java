/*
 * Implementers receive each StateEvent through this one method and read its type code.
 */
package playerstate;

/** A control that follows player state changes sent through the EventBus. */
public interface StatefulView {
    void onStateEvent(StateEvent stateEvent);
}

/*
 * Single-method callback that receives each dispatched EventMessage.
 */
package event;

public interface EventListener {
    void onEvent(EventMessage message);
}

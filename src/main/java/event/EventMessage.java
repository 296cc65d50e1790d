/*
 * Immutable pair of an int type and an optional payload. getCode and getWhat return the same field
 * as getType, and the one-argument constructor leaves the data null.
 */
package event;

/** An event for component.event.EventDispatcher: its int type (read as code or what too) and data. */
public class EventMessage {
    private final int type;
    private final Object data;

    public EventMessage(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public EventMessage(int type) {
        this(type, null);
    }

    public int getType() {
        return type;
    }

    public int getCode() {
        return type;
    }

    public int getWhat() {
        return type;
    }

    public Object getData() {
        return data;
    }
}

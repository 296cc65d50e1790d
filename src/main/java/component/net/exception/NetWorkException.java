package component.net.exception;

/**
 * A failed request: an HTTP status with its message, or a local reason (code -1).
 */
public class NetWorkException extends Exception {
    public final int code;

    public NetWorkException(String message) {
        this(-1, message);
    }

    public NetWorkException(int code, String message) {
        super(code + " " + message);
        this.code = code;
    }
}

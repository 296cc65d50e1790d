/*
 * Generic response wrapper holding a numeric code, a message and a typed payload.
 */
package component.base.data.model;

public class BaseModel<T> {
    public int code;
    public String msg;
    public T data;
}

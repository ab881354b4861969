// Part of the local server stand-in (see LocalServer): an error reply with its code and message.
package server;

public class ApiError extends Exception {
    public final int code;
    /** the reply's data, when an error carries any */
    public final Object data;

    public ApiError(int code, String message) {
        this(code, message, null);
    }

    public ApiError(int code, String message, Object data) {
        super(message);
        this.code = code;
        this.data = data;
    }
}

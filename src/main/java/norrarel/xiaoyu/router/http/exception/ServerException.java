/*
 * Unchecked exception holding a code and message that cannot be changed after construction.
 */
package norrarel.xiaoyu.router.http.exception;

public class ServerException extends RuntimeException {
    private int         code;
    private String      msg;

    /**
     * The message is kept only in msg and not passed to the superclass, so getMessage returns
     * null.
     */
    public ServerException(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

/*
 * Checked exception that carries an integer code and an optional msg string. It is built either by
 * wrapping a cause with a code or from a code and text, and both fields stay changeable through
 * setters.
 */
package norrarel.xiaoyu.router.http.exception;

public class ApiException extends Exception {
    private int         code;
    private String      msg;

    /**
     * The cause goes to the superclass while msg stays null, so getMsg returns null unless setMsg
     * is called later.
     */
    public ApiException(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
    }

    public ApiException(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

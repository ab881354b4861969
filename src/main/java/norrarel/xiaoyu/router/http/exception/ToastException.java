/*
 * Checked exception whose text goes to the superclass message, optionally paired with an integer
 * error code.
 */
package norrarel.xiaoyu.router.http.exception;

public class ToastException extends Exception {
    private static final long serialVersionUID = -3993923902106162004L;
    private int errorCode;

    public ToastException(String msg) {
        super(msg);
    }

    public ToastException(Exception e) {
        super(e);
    }

    /**
     * Only this constructor sets errorCode; the other two leave it at 0, so a 0 cannot be told
     * apart from no code.
     */
    public ToastException(int errorCode, String msg) {
        super(msg);
        this.errorCode = errorCode;
    }

    @Override
    public String getMessage() {
        return super.getMessage();
    }

    public int getErrorCode() {
        return errorCode;
    }
}

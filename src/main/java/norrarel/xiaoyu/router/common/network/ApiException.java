/*
 * Unchecked exception whose message is picked from a result code. Codes 100001 through 100005 keep
 * the given message, and any other code gets a fixed wait-and-retry text.
 */
package norrarel.xiaoyu.router.common.network;

public class ApiException extends RuntimeException {

    /**
     * The argument named detailCode becomes the exception message as it is.
     */
    public ApiException(String detailCode) {
        super(detailCode);

    }

    public ApiException(String resultCode, String detailCode) {
        this(getApiExceptionMessage(resultCode, detailCode));
    }

    /**
     * resultCode must not be null, because equals is called on it. For example ("100003", "x")
     * gives "x", while ("500", "x") gives the fixed text.
     */
    private static String getApiExceptionMessage(String resultCode, String msg) {
        String message;
        if (resultCode.equals("100001")) {
            message = msg;
        } else if (resultCode.equals("100002")) {

            message = msg;
        } else if (resultCode.equals("100003")) {
            message = msg;
        } else if (resultCode.equals("100004")) {
            message = msg;
        } else if (resultCode.equals("100005")) {
            message = msg;
        } else {
            message = "排队连接中，请稍后再试";
        }
        return message;
    }
}

/*
 * Turns any Throwable from a request into an ApiException by checking its type in order. An
 * ApiException is returned as is, a ServerException keeps its own code and message, HTTP, I/O and
 * parse failures get fixed codes, and anything else becomes UNKNOWN.
 */
package norrarel.xiaoyu.router.http.exception;

import com.google.gson.JsonParseException;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * 把请求中的各种异常统一成 ApiException（带错误码和可提示的文字）
 */
public class ExceptionHandler {
    /** 网络不通或超时 */
    public static final int NETWORK_ERROR = -1;
    /** 服务器返回了 HTTP 错误 */
    public static final int HTTP_ERROR = -2;
    /** 返回内容解析失败 */
    public static final int PARSE_ERROR = -3;
    /**
     * Fallback code for errors that match no earlier check.
     */
    public static final int UNKNOWN = -4;

    /**
     * The declared type is Throwable, but every branch returns an ApiException, and
     * ApiSubscriber's cast relies on this.
     */
    public static Throwable handleException(Throwable e) {
        if (e instanceof ApiException) {
            return e;
        }
        if (e instanceof ServerException) {
            return new ApiException(((ServerException) e).getCode(), ((ServerException) e).getMsg());
        }
        if (e instanceof HttpException) {
            return new ApiException(HTTP_ERROR, "服务器异常，请稍后再试");
        }
        if (e instanceof IOException) {
            return new ApiException(NETWORK_ERROR, "网络异常，请检查网络状态");
        }
        // Any IllegalStateException, not only one raised by parsing, is reported as a parse error.
        if (e instanceof JsonParseException || e instanceof IllegalStateException) {
            return new ApiException(PARSE_ERROR, "数据解析错误");
        }
        return new ApiException(UNKNOWN, "未知错误");
    }
}

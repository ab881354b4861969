/*
 * The envelope for API replies. isSuccess treats only code 0 as success, so any other code,
 * positive or negative, is a failure, and data belongs to the successful case.
 */
package norrarel.xiaoyu.router.http.retrofit;

/**
 * 接口返回的外层：{code, msg, data}，code 为 0 表示成功
 */
public class HttpResult<T> {
    private String msg;
    private int code;
    private T data;

    public HttpResult(String msg, int code, T data) {
        this.msg = msg;
        this.code = code;
        this.data = data;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}

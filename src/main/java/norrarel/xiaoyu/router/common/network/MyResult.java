/*
 * Holds two sets of status fields. A reply that carries only one set leaves the other at its
 * defaults, 0 and null, so callers must read the pair that matches the source.
 */
package norrarel.xiaoyu.router.common.network;

import java.io.Serializable;

/**
 * The reply envelope: {e_no, e_msg, data} from the app's API (e_no 0 = success), and
 * {code, msg, data} from the XY ad exchange.
 */
public class MyResult<T> implements Serializable {
    private int e_no;
    private String e_msg;
    private int code;
    private String msg;
    private T data;

    public int getE_no() {
        return e_no;
    }

    public void setE_no(int e_no) {
        this.e_no = e_no;
    }

    public String getE_msg() {
        return e_msg;
    }

    public void setE_msg(String e_msg) {
        this.e_msg = e_msg;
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

    public void setData(T data) {
        this.data = data;
    }
}

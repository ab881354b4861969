/*
 * Holds the code and message shared by every server reply; each subclass adds its own data field.
 */
package com.draralio.sdk.entity;

/**
 * 内容服务器的应答外壳：{code, msg, data}，code 为 0 表示成功
 */
public class BaseEntity {
    private int code;
    private String msg;

    public boolean isOk() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

/*
 * Serializable value object that holds only a channel id, with a getter and a setter.
 */
package com.draralio.sdk.entity;

import java.io.Serializable;

/**
 * 视频频道
 */
public class Channel implements Serializable {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}

package com.draralio.sdk.user;

import android.text.TextUtils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 内容 SDK 的当前用户：宿主登录后传入，点赞等用户接口用 user_hash 标识用户
 */
public class YLUser {
    private static final YLUser instance = new YLUser();

    private String nickname;
    private String avatar;
    private String mobile;
    private String uid;

    public static YLUser getInstance() {
        return instance;
    }

    public void login(String nickname, String avatar, String mobile, String uid) {
        this.nickname = nickname;
        this.avatar = avatar;
        this.mobile = mobile;
        this.uid = uid;
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(uid);
    }

    /**
     * uid 的 md5，未登录时为空串
     */
    public String getUserHash() {
        if (!isLogin()) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(uid.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}

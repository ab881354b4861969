/*
 * Keeps the signed-in user in a SharedPreferences file through SPUtils, so login survives
 * restarts. Being signed in means a non-empty uid. getUserHash derives the user_hash from that
 * uid.
 */
package com.draralio.sdk.user;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 内容 SDK 的当前用户：宿主登录后传入，点赞等用户接口用 user_hash 标识用户。
 * 宿主只在登录时传一次，所以用户存在本地，下次启动仍是登录状态
 */
public class YLUser {
    private static final YLUser instance = new YLUser();

    public static YLUser getInstance() {
        return instance;
    }

    private SPUtils store() {
        // The file is looked up on each call; no SPUtils instance is kept in a field.
        return SPUtils.getInstance("yl_user");
    }

    public void login(String nickname, String avatar, String mobile, String uid) {
        // Nulls are stored as empty strings, so a later getString never sees null. All four fields
        // are overwritten, so a second login replaces the first.
        store().put("nickname", nickname == null ? "" : nickname);
        store().put("avatar", avatar == null ? "" : avatar);
        store().put("mobile", mobile == null ? "" : mobile);
        store().put("uid", uid == null ? "" : uid);
    }

    public boolean isLogin() {
        // A login with a null or empty uid leaves the user signed out.
        return !TextUtils.isEmpty(store().getString("uid"));
    }

    /**
     * uid 的 md5，未登录时为空串
     */
    public String getUserHash() {
        if (!isLogin()) {
            return "";
        }
        try {
            // The uid is encoded as UTF-8 before hashing, which gives the same hash on every
            // device.
            byte[] digest = MessageDigest.getInstance("MD5").digest(store().getString("uid").getBytes("UTF-8"));
            // BigInteger(1, ...) reads the 16 bytes as a positive number. %032x left-pads with
            // zeros, so a digest starting with byte 0x0a still gives 32 hex characters beginning
            // "0a".
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // The Java platform must provide MD5 and UTF-8, so these exceptions are not expected;
            // they are turned into an unchecked error.
            throw new IllegalStateException(e);
        }
    }
}

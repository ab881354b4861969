// Stand-in for the iBookStar SDK's YmConfig: the app's user id for the book store.
package com.iBookStar.views;

public final class YmConfig {

    private static String outUserId;

    public static void setOutUserId(String userId) {
        outUserId = userId;
    }
}

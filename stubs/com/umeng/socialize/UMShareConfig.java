// Stand-in for umeng share's UMShareConfig.
package com.umeng.socialize;

public class UMShareConfig {

    boolean needAuthOnGetUserInfo;

    /**
     * The flag is only stored and getPlatformInfo never reads it, whereas in umeng share it
     * decides whether each profile request signs in again.
     */
    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        needAuthOnGetUserInfo = need;
        return this;
    }
}

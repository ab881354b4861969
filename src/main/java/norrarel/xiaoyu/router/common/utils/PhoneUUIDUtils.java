/*
 * Returns a random UUID that is created on first use and stored in SPUtils under one key, so later
 * calls return the same value until that storage is cleared.
 */
package norrarel.xiaoyu.router.common.utils;

import com.blankj.utilcode.util.SPUtils;

import java.util.UUID;

/**
 * Android Q 起读不到 IMEI，用一个生成后保存下来的 UUID 作为设备标识
 */
public class PhoneUUIDUtils {

    public static String getUUID() {
        String uuid = SPUtils.getInstance().getString("phone_uuid");
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            SPUtils.getInstance().put("phone_uuid", uuid);
        }
        return uuid;
    }
}

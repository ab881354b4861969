/*
 * Builds a new map of start-of-play keys from BipHelper's static ids and the statistics context,
 * turning each number into a string.
 */
package com.zalnera.statistics;

import com.zalnera.sdk.BipHelper;
import com.zalnera.sdk.PlayType;

import java.util.HashMap;
import java.util.Map;

/**
 * 起播时的关键统计：哪条视频、起播耗时、是否起播成功
 */
public class PlayInfoKey {

    public Map<String, String> fill(Statistics statistics) {
        Map<String, String> parameters = new HashMap<String, String>();
        // Null ids stay as null values, since HashMap allows them.
        parameters.put("vdid", BipHelper.s_cid);
        parameters.put("plid", BipHelper.s_vvid);
        parameters.put("pdl", "" + statistics.getPPTVContext().play_delay);
        parameters.put("isps", "" + statistics.getPPTVContext().play_success);
        // Any play type other than LIVE reports "2".
        parameters.put("ptp", BipHelper.s_playType == PlayType.LIVE ? "1" : "2");
        parameters.put("psts", "" + statistics.getPPTVContext().playState);
        return parameters;
    }
}

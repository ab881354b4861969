package com.zalnera.statistics;

import android.text.TextUtils;

import com.zalnera.sdk.BipHelper;
import com.zalnera.sdk.PlayType;
import com.zalnera.videoplayer.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

public class PlayInfo {
    public String channel_id;
    public String play_video_id;
    public String video_road_id;
    public String watch_time;
    public String playing_delay;
    public String dragging_buffer_time;
    public String dragging_count;
    /** 客户端是否成功起播 ,0:不能播放,1:成功 */
    public String is_can_play;

    public String playing_buffer_count;
    // 1-播放中 2-缓冲中 3-暂停 4-缓冲结束 5-停止或出错 6-进入后台
    public String play_status;
    public String whether_chanrges;
    public String cdnip;
    public String is_live;
    public String bit_ratio;
    /** 有效播放时长，不包括广告时长 */
    public String effective_watch_time;
    public String playing_buffer_time;

	/**
	 * Snapshots the session into the PLAY report keys. getPPTVContext() must be non-null; the
	 * callers in Statistics return early when it is null.
	 */
	public Map<String, String> fill(Statistics statistics) {
		channel_id = BipHelper.s_cid;
		play_video_id = BipHelper.s_vvid;

		// The player is held weakly. If it has been collected, pt and pte keep their prior values
		// (null on a new instance) and go into the map as null.
		if (statistics.getPlayer().get() != null) {
			// Watch time includes ad time: 15000 ms of ads plus 60000 ms of content gives pt=75000
			// and pte=60000.
			watch_time = ""
					+ (statistics.getPlayer().get().adTimeCalculator
							.getDuration() + statistics.mWatchTimeCaculator
							.getDuration());
			effective_watch_time = ""
					+ statistics.mWatchTimeCaculator.getDuration();
		}

		whether_chanrges = "" + statistics.getPPTVContext().charge;

		if (!TextUtils.isEmpty(statistics.getPPTVContext().cdnIp)
				|| !TextUtils.isEmpty(statistics.getPPTVContext().realCdnIp)) {
			if (TextUtils.isEmpty(statistics.getPPTVContext().cdnIp)) {
				cdnip = statistics.getPPTVContext().realCdnIp;
			} else if (!TextUtils.isEmpty(statistics.getPPTVContext().realCdnIp)
					&& !statistics.getPPTVContext().cdnIp
							.contains(statistics.getPPTVContext().realCdnIp))
				cdnip = statistics.getPPTVContext().cdnIp + "|"
						+ statistics.getPPTVContext().realCdnIp;
			else
				cdnip = statistics.getPPTVContext().cdnIp;
		}

		// Cumulative since the calculator's last clear, including any stall still in progress.
		playing_buffer_time = "" + statistics.bufferTimeCalculator.getDuration();
		
		playing_buffer_count = ""
				+ statistics.bufferTimeCalculator.getBufferCount();

		playing_delay = "" + statistics.getPPTVContext().play_delay;
		dragging_count = "" + statistics.seekCalculator.getBufferCount();
		dragging_buffer_time = "" + statistics.seekCalculator.getDuration();
		is_can_play = "" + statistics.getPPTVContext().play_success;
		is_live = BipHelper.s_playType == PlayType.LIVE ? "1" : "2";
		bit_ratio = statistics.getPPTVContext().bitrate;
		whether_chanrges = statistics.getPPTVContext().need_pay;
		play_status = "" + statistics.getPPTVContext().playState;

		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("vdid", channel_id);
		parameters.put("plid", play_video_id);
		parameters.put("pt", watch_time);
		parameters.put("pte", effective_watch_time);
		parameters.put("pbt", playing_buffer_time);
		parameters.put("pbc", playing_buffer_count);
		parameters.put("pdl", playing_delay);
		parameters.put("dgc", dragging_count);
		parameters.put("dgbt", dragging_buffer_time);
		parameters.put("isps", is_can_play);
		parameters.put("ptp", is_live);
		parameters.put("br", bit_ratio);
		parameters.put("chge", whether_chanrges);
		parameters.put("psts", play_status);

		// Live only. These come from totalBufferCalculator, which counts stalls after a seek as
		// well as ordinary ones.
		if (BipHelper.s_playType == PlayType.LIVE) {
			parameters.put("maxbuftm", ""
					+ statistics.totalBufferCalculator.getMaxBlockDuration());
			parameters
					.put("ctnbufcnt", ""
							+ statistics.totalBufferCalculator
									.getMaxContinualBlockCount());
		}

		// Log line only. HashMap iteration order is unspecified, so key order varies. The map
		// always has entries here, so there is always a trailing '&' to drop.
		String info = "";
		for (Entry<String, String> entry : parameters.entrySet()) {
			info += entry.getKey() + "=" + entry.getValue() + "&";
		}
		info = info.substring(0, info.length() - 1);
		LogUtils.error("PlayInfo: " + info);

		return parameters;
	}

}

package com.zalnera.statistics;

import android.text.TextUtils;

import com.zalnera.sdk.BipHelper;
import com.zalnera.sdk.PlayType;
import com.zalnera.videoplayer.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

public class PlayOnlineInfo {
	private Statistics statistics;
	public String channel_id;
	public String video_road_id;
	public String play_video_id;
	public String bit_ratio;
	public String play_status;
	public String buffering_count;
	public String buffering_time;
	public String dragging_time;
	public String dragging_count;
	public String cdnip;
	public String bwtype;
	public String is_live;
	public String chanrges;
	public String carris_traffic_plan;
	public String program_nature;
	public String playing_delay;

	/**
	 * Builds the periodic PLAYONLINE report. Unlike PlayInfo it also sends the category, the CDN
	 * IP and the bandwidth type. getPPTVContext() must be non-null.
	 */
	public Map<String, String> fill(Statistics statistics) {
		channel_id = BipHelper.s_cid;
		video_road_id = BipHelper.s_cataId;
		play_video_id = BipHelper.s_vvid;
		play_status = "" + statistics.getPPTVContext().playState;

		// 本次统计周期内的增量
		buffering_count = ""
				+ (statistics.bufferTimeCalculator.getBufferCount() - statistics.lastBufferCensus.totalBufferCount);
		buffering_time = ""
				+ (statistics.bufferTimeCalculator.getDuration() - statistics.lastBufferCensus.totalBufferDuration);

		// cdnip is set only when at least one IP is known; otherwise it keeps its prior value and
		// goes out as null. realCdnIp is appended after '|' unless cdnIp already contains it, so
		// "A" and "B" give "A|B".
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

		bit_ratio = statistics.getPPTVContext().bitrate;
		bwtype = statistics.getPPTVContext().bwtype;
		chanrges = statistics.getPPTVContext().need_pay;
		// Seek stalls are kept in their own calculator, so they never appear in pbc or pbt.
		dragging_count = ""
				+ (statistics.seekCalculator.getBufferCount() - statistics.lastBufferCensus.totalSeekCount);
		dragging_time = ""
				+ (statistics.seekCalculator.getDuration() - statistics.lastBufferCensus.totalSeekBufferDuration);
		is_live = BipHelper.s_playType == PlayType.LIVE ? "1" : "2";
		playing_delay = "" + statistics.getPPTVContext().play_delay;

		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("vdid", channel_id);
		parameters.put("cate", video_road_id);
		parameters.put("plid", play_video_id);
		parameters.put("psts", play_status);
		parameters.put("pbc", buffering_count);
		parameters.put("pbt", buffering_time);
		parameters.put("cdnip", cdnip);
		parameters.put("br", bit_ratio);
		parameters.put("bwtp", bwtype);
		parameters.put("chge", chanrges);
		parameters.put("pgnt", program_nature);
		parameters.put("ctp", carris_traffic_plan);
		parameters.put("dgbc", dragging_count);
		parameters.put("dgbt", dragging_time);
		parameters.put("ptp", is_live);
		parameters.put("pdl", playing_delay);

		// Live only. The maximum and the longest run come from totalBufferCalculator, which spans
		// both seek and ordinary stalls.
		if (BipHelper.s_playType == PlayType.LIVE) {
			parameters.put("maxbuftm", ""
					+ statistics.totalBufferCalculator.getMaxBlockDuration());
			parameters
					.put("ctnbufcnt", ""
							+ statistics.totalBufferCalculator
									.getMaxContinualBlockCount());
		}

		// Log line only. Key order follows HashMap iteration and is unspecified.
		String info = "";
		for (Entry<String, String> entry : parameters.entrySet()) {
			info += entry.getKey() + "=" + entry.getValue() + "&";
		}
		info = info.substring(0, info.length() - 1);
		LogUtils.error("PlayOnlineInfo: " + info);

		return parameters;
	}
}

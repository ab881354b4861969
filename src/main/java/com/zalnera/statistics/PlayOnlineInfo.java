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
	public Map<String, String> fill(Statistics caculator) {
		channel_id = BipHelper.s_cid;
		video_road_id = BipHelper.s_cataId;
		play_video_id = BipHelper.s_vvid;
		play_status = "" + caculator.getPPTVContext().playState;

		// 本次统计周期内的增量
		buffering_count = ""
				+ (caculator.bufferTimeCalculator.getBufferCount() - caculator.lastBufferCensus.totalBufferCount);
		buffering_time = ""
				+ (caculator.bufferTimeCalculator.getDuration() - caculator.lastBufferCensus.totalBufferDuration);

		// cdnip is set only when at least one IP is known; otherwise it keeps its prior value and
		// goes out as null. realCdnIp is appended after '|' unless cdnIp already contains it, so
		// "A" and "B" give "A|B".
		if (!TextUtils.isEmpty(caculator.getPPTVContext().cdnIp)
				|| !TextUtils.isEmpty(caculator.getPPTVContext().realCdnIp)) {
			if (TextUtils.isEmpty(caculator.getPPTVContext().cdnIp)) {
				cdnip = caculator.getPPTVContext().realCdnIp;
			} else if (!TextUtils.isEmpty(caculator.getPPTVContext().realCdnIp)
					&& !caculator.getPPTVContext().cdnIp
							.contains(caculator.getPPTVContext().realCdnIp))
				cdnip = caculator.getPPTVContext().cdnIp + "|"
						+ caculator.getPPTVContext().realCdnIp;
			else
				cdnip = caculator.getPPTVContext().cdnIp;
		}

		bit_ratio = caculator.getPPTVContext().bitrate;
		bwtype = caculator.getPPTVContext().bwtype;
		chanrges = caculator.getPPTVContext().need_pay;
		// Seek stalls are kept in their own calculator, so they never appear in pbc or pbt.
		dragging_count = ""
				+ (caculator.seekCalculator.getBufferCount() - caculator.lastBufferCensus.totalSeekCount);
		dragging_time = ""
				+ (caculator.seekCalculator.getDuration() - caculator.lastBufferCensus.totalSeekBufferDuration);
		is_live = BipHelper.s_playType == PlayType.LIVE ? "1" : "2";
		playing_delay = "" + caculator.getPPTVContext().play_delay;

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
					+ caculator.totalBufferCalculator.getMaxBlockDuration());
			parameters
					.put("ctnbufcnt", ""
							+ caculator.totalBufferCalculator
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

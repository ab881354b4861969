package com.zalnera.statistics;

import android.content.Context;

import com.stat.agent.StatAgent;
import com.stat.agent.event.EventType;

import java.util.Map;
import java.util.TimerTask;

/**
 * Each run sends one PLAYONLINE event and then clears the buffer and seek calculators, so the next
 * run reports only what happened after this one.
 */
public class PlayOnlineTask extends TimerTask {
	private PPTVContext pptvContext;
	private Context context;
	private Statistics statistics;

	public PlayOnlineTask(Context context, Statistics statistics) {
		this.context = context;
		this.statistics = statistics;
		this.pptvContext = statistics.getPPTVContext();
	}

	@Override
	public void run() {
		// Nothing is sent or cleared when no context was given.
		if (context == null)
			return;

		PlayOnlineInfo info = new PlayOnlineInfo();
		Map<String, String> params = info.fill(statistics);
		if (params != null && params.size() > 0) {
			StatAgent.sendEvent(context, EventType.PLAYONLINE, params,
					statistics.getExtraParams());
		}
		
		// 播放中 -> 缓冲结束状态
		if (pptvContext != null && pptvContext.playState == 1)
			pptvContext.playState = 4;
		
		statistics.bufferTimeCalculator.clear();
		statistics.seekCalculator.clear();
	}
}

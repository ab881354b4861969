package com.zalnera.statistics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.stat.agent.StatAgent;
import com.stat.agent.event.EventType;
import com.zalnera.sdk.BipHelper;
import com.zalnera.sdk.MediaSDK;
import com.zalnera.videoplayer.PPTVVideoPlayer;
import com.zalnera.videoplayer.utils.DisplayUtil;
import com.zalnera.videoplayer.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * Three BufferTimeCalculators are kept: one for ordinary stalls, one for stalls that begin soon
 * after a seek, and one for every stall.
 */
public class Statistics implements IPlaybackStatistic {
	/** 在线统计（PLAYONLINE）的间隔，毫秒 */
	private static final long PLAY_ONLINE_PERIOD = 60 * 1000;
	private Context context = null;
	protected TimeCalculator mWatchTimeCaculator;
	public BufferTimeCalculator bufferTimeCalculator;
	public BufferTimeCalculator seekCalculator;
	public BufferTimeCalculator totalBufferCalculator;
	private WeakReference<PPTVVideoPlayer> playerRef;
	private PPTVContext pptvContext;
	private Timer playTimer;
	private boolean seeking;
	private long lastSeekTime;
	public BufferEntity lastBufferCensus;
	public long mCurrentTime;

	public Statistics() {
		this.context = null;
		playTimer = null;
		mCurrentTime = 0;
		mWatchTimeCaculator = new TimeCalculator();
		bufferTimeCalculator = new BufferTimeCalculator();
		seekCalculator = new BufferTimeCalculator();
		totalBufferCalculator = new BufferTimeCalculator();
		seeking = false;
		lastSeekTime = 0;
		lastBufferCensus = new BufferEntity();
	}

	public Map<String, String> getExtraParams() {
		if (pptvContext == null)
			return null;

		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("DRSeq", "" + BipHelper.s_ft);
		parameters.put("PlayStopReason", "" + BipHelper.stopReason);
		parameters.put("ChannelChineseName", "" + pptvContext.ChannelChineseName);
		parameters.put("pvid", "" + pptvContext.pvid);
		parameters.put("errorcode", "" + pptvContext.errorcode);
		parameters.put("videoSecond", "" + pptvContext.videoSecond);
		parameters.put("sectionid", "" + pptvContext.sectionid);
		parameters.put("sdkversion", "" + MediaSDK.getPPBoxVersion());
		parameters.put("cdnip", "" + pptvContext.cdnIp);
		parameters.put("MP4FileName", "" + pptvContext.MP4FileName);
		parameters.put("bwtype", "" + pptvContext.bwtype);
		return parameters;
	}

	public PPTVContext getPPTVContext() {
		return pptvContext;
	}

	public WeakReference<PPTVVideoPlayer> getPlayer() {
		return playerRef;
	}

	@Override
	public void init(Context context, PPTVContext pptvContext,
			PPTVVideoPlayer player) {
		Log.d("StatsDebug", "SA init");
		this.context = context;
		// The weak reference does not keep the player reachable. getPlayer().get() returns null
		// once the player is collected.
		this.playerRef = new WeakReference<PPTVVideoPlayer>(player);
		this.pptvContext = pptvContext;
	}

	@Override
	public void onBuffer(boolean enable) {
		LogUtils.error("Statistics onBuffer: " + enable);
		if(pptvContext == null)
			return;
		// State codes: 2 is buffering and 4 is buffering ended.
		pptvContext.playState = enable ? 2 : 4;
		if (enable) {
			// check if originating from seeking operation
			long timestamp = System.currentTimeMillis();
			BufferTimeCalculator calculator = bufferTimeCalculator;
			// A stall that starts within 3 s of the last seek is charged to the seek. With a seek
			// at t, a stall at t+1200 counts as a seek stall and one at t+3500 counts as ordinary.
			if (timestamp - lastSeekTime > 0
					&& timestamp - lastSeekTime < 3 * 1000) {
				seeking = true;
				calculator = seekCalculator;
			}

			calculator.start();
			// totalBufferCalculator runs alongside whichever calculator was chosen.
			totalBufferCalculator.start();
		} else {
			// The seeking flag routes the stop to the calculator that was started. Clearing it
			// here keeps the next stall from being charged to the seek.
			if (seeking) {
				seekCalculator.stop();
				seeking = false;
			} else {
				bufferTimeCalculator.stop();
			}
			totalBufferCalculator.stop();
		}

	}

	public void onEnterBackground() {
		LogUtils.error("Statistics onEnterBackground");
		if(pptvContext == null)
			return;
		
		// No report is sent when both sid and cid are empty.
		if (TextUtils.isEmpty(BipHelper.s_sid) && TextUtils.isEmpty(BipHelper.s_cid))
			return;

		pptvContext.playState = 6;
		// This pauses instead of stopping, so onStart can resume the same watch time.
		mWatchTimeCaculator.pause();
		pptvContext.watch_time = (int)mWatchTimeCaculator.getDuration();
		
		PlayInfo playInfo = new PlayInfo();
		Map<String, String> params = playInfo.fill(this);
		if(params != null && params.size() > 0) {
			// context must still be set; unit() clears it.
			StatAgent.sendEvent(this.context.getApplicationContext(), EventType.PLAY, params,
					getExtraParams());		
		}
		// Only bufferTimeCalculator is cleared. The seek and total calculators keep their values.
		resetMaxDuration();
	}

	public void onError() {
		LogUtils.error("Statistics onError");
		if(pptvContext == null)
			return;
		pptvContext.playState = 5;
		pptvContext.play_success = 0;

        BipHelper.stopReason = 2;
	}

	@Override
	public void onError(String errorcode) {
		if(pptvContext == null)
			return;
		pptvContext.errorcode = errorcode;
		pptvContext.playState = 5;
		pptvContext.play_success = 0;

		PlayInfo playInfo = new PlayInfo();
		Map<String, String> params = playInfo.fill(this);
		if(params != null && params.size() > 0)
			StatAgent.sendEvent(this.context, EventType.PLAY, params,
					getExtraParams());
	}

	@Override
	public void onPause() {
		if (pptvContext == null)
			return;
		
		// A pause while the app is not in the foreground is reported as entering the background
		// (state 6), and state 3 is skipped.
		if(!DisplayUtil.isAppOnForeground(context)) {
			onEnterBackground();
			return;
		}
		
		LogUtils.error("Statistics onPause");
		pptvContext.playState = 3;

		mWatchTimeCaculator.pause();
		Log.d("StatsDebug", "mWatchTimeCaculator duration=" + mWatchTimeCaculator.getDuration());
	}

	@Override
	public void onPlay() {
		if(pptvContext == null)
			return;
		if (TextUtils.isEmpty(BipHelper.s_sid) && TextUtils.isEmpty(BipHelper.s_cid))
			return;

		pptvContext.playState = 1;
		pptvContext.play_success = 1;
		PlayInfoKey playInfo = new PlayInfoKey();
		Map<String, String> params = playInfo.fill(this);
		if(params != null && params.size() != 0)
			StatAgent.sendEvent(this.context, EventType.PLAY,
					params, getExtraParams());
	}

	public void onPlayError(String error) {
	}

	@Override
	public void onPrepared() {
		LogUtils.error("Statistics onPrepared");
		if(pptvContext == null)
			return;
		
		if (TextUtils.isEmpty(BipHelper.s_sid) && TextUtils.isEmpty(BipHelper.s_cid))
			return;

		pptvContext.playState = 1;
		pptvContext.play_success = 1;
		// A pending report timer is replaced: from now on PlayOnlineTask reports once a period
		// until onStop cancels it.
		if (playTimer != null) {
			playTimer.cancel();
			if (playTimer != null)
				playTimer.purge();
			playTimer = null;
		}
		playTimer = new Timer();
		playTimer.schedule(new PlayOnlineTask(context, this), PLAY_ONLINE_PERIOD, PLAY_ONLINE_PERIOD);
	}

	@Override
	public void onSeek(boolean enable) {
		LogUtils.error("Statistics onSeek: " + enable);
		if(pptvContext == null)
			return;
		pptvContext.playState = enable ? 2 : 4;
		if (enable)
			lastSeekTime = System.currentTimeMillis();		
	}

	@Override
	public void onSetDataSource() {
		if(pptvContext == null)
			return;
		
		LogUtils.error("onSetDataSource: ControlMode=" + BipHelper.s_controlmode + ", UserMode=" + BipHelper.s_userMode + ", MembershipId=" + BipHelper.s_userName + ", VipType=" + BipHelper.s_userType + ", ext=" + pptvContext.commonExt);
		pptvContext.playState = 1;
		pptvContext.play_delay = 0;
		mWatchTimeCaculator.clear();
	}

	@Override
	public void onStart() {
		LogUtils.error("Statistics onStart");
		if (pptvContext == null)
			return;
		pptvContext.playState = 1;
		// A paused watch timer resumes; otherwise it starts fresh, so time watched before a pause
		// is kept.
		if (mWatchTimeCaculator.pause)
			mWatchTimeCaculator.resume();
		else
			mWatchTimeCaculator.start();
		// This requires the player to still be reachable; get() returns null once it has been
		// collected.
		pptvContext.play_delay = getPlayer().get().playerStartCalculator.getDuration();
		Log.d("StatsDebug", "mWatchTimeCaculator duration=" + mWatchTimeCaculator.getDuration());
	}

	@Override
	public void onStop() {
		LogUtils.error("Statistics onStop");
		if(pptvContext == null)
			return;
		if (TextUtils.isEmpty(BipHelper.s_sid) && TextUtils.isEmpty(BipHelper.s_cid))
			return;

		pptvContext.playState = 5;
		// The timer is stopped before its duration is read. The int cast overflows past 2147483647
		// ms, which is about 24.8 days.
		mWatchTimeCaculator.stop();
		Log.d("StatsDebug", "mWatchTimeCaculator duration=" + mWatchTimeCaculator.getDuration());
		pptvContext.watch_time = (int)mWatchTimeCaculator.getDuration();
		PlayInfo playInfo = new PlayInfo();
		Map<String, String> params = playInfo.fill(this);
		if(params != null && params.size() > 0)
			StatAgent.sendEvent(this.context, EventType.PLAY, params,
					getExtraParams());
		if (playTimer != null) {
			playTimer.cancel();
			playTimer.purge();
			playTimer = null;
		}
		resetMaxDuration();
	}

	public void resetMaxDuration() {
		bufferTimeCalculator.clear();
	}

	@Override
	public void unit() {
		// Only the context is released; the calculators and pptvContext keep their values.
		context = null;
	}
}

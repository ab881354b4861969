package com.zalnera.statistics;

/**
 * Accumulates buffering stalls: the longest stall, the count and total of stalls over
 * BLOCK_THRESHOLD_MS, and the longest run of stalls ending within CONTINUAL_GAP_MS of
 * lastBlockEnd.
 */
public class BufferTimeCalculator extends TimeCalculator {
	/** 频繁缓冲间隔 **/
	private static final int CONTINUAL_GAP_MS = 3 * 1000;
	/** 单次缓冲超过该时长才计入缓冲次数和总时长 **/
	private static final int BLOCK_THRESHOLD_MS = 500;

	private int bufferCount = 0;

	private long maxBlockDuration = 0;
	private long totalBlockDuration = 0;
    private long lastBlockEnd = 0;
	private int maxContinualBlockCount = 0;
	private int continualBlockCount = 0;

	@Override
	public void clear() {
		super.clear();
		bufferCount = 0;
		maxBlockDuration = 0;

		totalBlockDuration = 0;

		maxContinualBlockCount = 0;
		continualBlockCount = 0;
		lastBlockEnd = 0;
	}

	public int getBufferCount() {
		return bufferCount;
	}

	@Override
	public long getDuration() {
		// 加上实时统计的时长
		if (on)
			return totalBlockDuration + super.getDuration();
		return totalBlockDuration;
	}

	public long getMaxBlockDuration() {
		return maxBlockDuration;
	}

	public int getMaxContinualBlockCount() {
		return maxContinualBlockCount;
	}

    @Override
	public void stop() {
		// A stop without a matching start is ignored, so one stall is never counted twice.
		if (!on)
			return;
		super.stop();
		long duration = super.getDuration();
		// The maximum is taken before the threshold test, so a 400 ms stall can be the maximum
		// while bufferCount stays 0.
		if (duration > maxBlockDuration)
			maxBlockDuration = duration;
		if (duration > BLOCK_THRESHOLD_MS) {
			bufferCount++;
			totalBlockDuration += duration;
		}
        continualBlockCount = end - lastBlockEnd < CONTINUAL_GAP_MS ? (continualBlockCount+1) : 0;
        if(continualBlockCount > maxContinualBlockCount)
            maxContinualBlockCount = continualBlockCount;
        lastBlockEnd = end;
        }
}

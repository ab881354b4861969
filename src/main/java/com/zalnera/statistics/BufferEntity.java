/*
 * Holds running buffer and seek totals in mutable public fields.
 */
package com.zalnera.statistics;

/**
 * 上一次在线统计时的缓冲、拖动累计值，下一次只报增量
 */
public class BufferEntity {
    public int totalBufferCount;
    public long totalBufferDuration;
    public int totalSeekCount;
    public long totalSeekBufferDuration;
}

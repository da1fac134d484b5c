/*
 * Produces increasing numeric ids by pairing the current millisecond with a counter from 1 to
 * 9999, all under one static lock. When the counter reaches its limit, the generator spins until
 * the clock moves past the millisecond just read, then restarts the counter at 1.
 */
package com.zalmedex.open.util;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReentrantLock;

/**
 * @Description 单机环境取流水id: 时间戳加流水号
 */

public class SequenceIdUtil {

    // 锁的定义
    private static final ReentrantLock lock = new ReentrantLock();
    // 当前流水号,原子递增,达到上限后重置
    private static AtomicLong ID_SN_INCR = new AtomicLong(0L);
    // 流水号上限
    private static AtomicLong ID_SN_MAX = new AtomicLong(9999L);

    /**
     * 取流水id
     *
     * @return
     */
    public static long getSequenceId() {
        // The product stays within long range while the millisecond value is below about 9.2e14.
        long[] dataArr = getOrderSNAndTimeStamp();
        long timeStamp = dataArr[0];
        long sn = dataArr[1];
        // The id is the timestamp followed by the four-digit sequence, e.g. timestamp 1000 and
        // sequence 5 give 10000005.
        return timeStamp * 10000L + sn;
    }


    private static long[] getOrderSNAndTimeStamp() {
        lock.lock();
        try {
            long timeStamp = System.currentTimeMillis();
            // The counter is reset only on reaching 9999, not when the millisecond changes. So
            // after 9999 has been issued, the next call waits for a new millisecond before issuing
            // 1.
            if (ID_SN_INCR.get() >= ID_SN_MAX.get()) {
                timeStamp = getNextMs(timeStamp);
                // The counter object is swapped rather than set, and every access to it happens
                // while the lock is held.
                ID_SN_INCR = new AtomicLong(0L);
            }
            ID_SN_INCR.incrementAndGet();
            return new long[]{timeStamp, ID_SN_INCR.get()};
        } finally {
            lock.unlock();
        }
    }

    /**
     * 返回下一个时间戳
     *
     * @param curTimeStamp
     * @return
     */
    private static long getNextMs(long curTimeStamp) {
        long next = 0;
        do {
            next = System.currentTimeMillis();
        } while (next <= curTimeStamp);
        return next;
    }

}

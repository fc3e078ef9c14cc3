/*
 * Immutable triple of total reading time, today's reading time and a day count, with positional
 * accessors, copy, and equals, hashCode and toString over all three fields.
 */
package com.galletia.zsread.config.time;

public final class ReadTimeWithBook {
    public final long totalTime;
    public final long todayTime;
    public final int days;

    public ReadTimeWithBook(long totalTime, long todayTime, int days) {
        this.totalTime = totalTime;
        this.todayTime = todayTime;
        this.days = days;
    }

    public final long component1() {
        return totalTime;
    }

    public final long component2() {
        return todayTime;
    }

    public final int component3() {
        return days;
    }

    public final ReadTimeWithBook copy(long totalTime, long todayTime, int days) {
        return new ReadTimeWithBook(totalTime, todayTime, days);
    }

    @Override
    public final boolean equals(Object o) {
        // Equality needs all three fields to match; since the class is final, only instances of
        // this exact class compare equal.
        if (this == o) {
            return true;
        }
        if (!(o instanceof ReadTimeWithBook)) {
            return false;
        }
        ReadTimeWithBook other = (ReadTimeWithBook) o;
        if (totalTime != other.totalTime) {
            return false;
        }
        if (todayTime != other.todayTime) {
            return false;
        }
        return days == other.days;
    }

    @Override
    public final int hashCode() {
        // Combines fields as (hash(totalTime)*31 + hash(todayTime))*31 + days; for totalTime 1,
        // todayTime 2 and days 3 that is (1*31+2)*31+3 = 1026.
        int partial = (Long.hashCode(totalTime) * 31 + Long.hashCode(todayTime)) * 31;
        return Integer.hashCode(days) + partial;
    }

    @Override
    public final String toString() {
        return androidx.concurrent.futures.a_2.t("ReadTimeWithBook(totalTime=", totalTime, ", todayTime=").append(todayTime)
                .append(", days=").append(days).append(")").toString();
    }
}

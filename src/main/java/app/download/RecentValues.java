/*
 * Keeps a sliding window of the five most recent doubles and computes a recency-weighted average
 * of them. start and end are inclusive indices into values, both -1 while empty. add moves start
 * forward to drop the oldest entry. Once end reaches the last slot, add compacts the window into
 * an array of twice the size.
 */
package app.download;

public final class RecentValues {
    public double[] values;
    public int start;
    public int end;

    // Linearly weighted average of the stored values; the newest value has the highest weight
    public static double weightedAverage(RecentValues recentValues) {
        int end = recentValues.end;
        int start = recentValues.start;
        int span = end - start;
        int inclusionCount = end < 0 ? 0 : span + 1;
        int weight = 1;
        // An empty window (end -1) gives a count of 0 and throws here, so at least one add must
        // come first.
        if (inclusionCount < 1) {
            throw new IllegalArgumentException("inclusionCount cannot be less than 1.");
        }
        if (inclusionCount > end - start + 1) {
            throw new IllegalArgumentException("inclusionCount cannot be greater than the inserted value count.");
        }
        double sum = 0.0;
        double weightTotal;
        if (1 <= inclusionCount) {
            weightTotal = 0.0;
            while (true) {
                weightTotal += (double) weight;
                if (weight == inclusionCount) {
                    break;
                }
                weight++;
            }
        } else {
            weightTotal = 0.0;
        }
        // Weights run from the window size down to 1, newest first. For 2, 4 and 6 added in that
        // order, the total weight is 6 and the result is 3/6*6 + 2/6*4 + 1/6*2 ≈ 4.67.
        int index = recentValues.end;
        int lowest = index - span;
        if (lowest <= index) {
            while (true) {
                sum += inclusionCount / weightTotal * recentValues.values[index];
                inclusionCount--;
                if (index == lowest) {
                    return sum;
                }
                index--;
            }
        }
        return sum;
    }

    // Keeps at most the last five values; the backing array grows when its end is reached
    public final void add(double value) {
        int end = this.end;
        int start = this.start;
        // Checked before storing, so four values remain after dropping and the new value makes
        // five again; after six adds the window holds indices 1 to 5.
        if (end - start + 1 == 5) {
            start++;
            this.start = start;
        }
        double[] values = this.values;
        // With start 11 and end 15 in a 16-slot array, the next add first moves start to 12. It
        // then copies indices 12 to 15 into slots 0 to 3 of a 32-slot array and stores the new
        // value at 4.
        if (end == values.length - 1) {
            double[] grown = new double[values.length * 2];
            int first = this.start;
            int span = end - first;
            System.arraycopy(values, first, grown, 0, span + 1);
            this.values = grown;
            this.start = 0;
            this.end = span;
        }
        int next = this.end + 1;
        this.end = next;
        // Only the first add reaches index 0; start moves from -1 to 0 so the window stops
        // counting as empty.
        if (next == 0) {
            this.start = 0;
        }
        this.values[next] = value;
    }

    public RecentValues() {
        this.values = new double[16];
        this.start = -1;
        this.end = -1;
    }
}

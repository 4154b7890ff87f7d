/*
 * Orders HashEntry objects for RollingHash's bounded queue.
 */
package common;

import java.util.Comparator;

/**
 * Orders entries by hash, then by word count. The lowest entry is the first one dropped from a
 * full queue.
 */
public final class HashEntryComparator implements Comparator<HashEntry> {

    @Override
    public int compare(HashEntry first, HashEntry second) {
        if (first.hash != second.hash) {
            return Long.compare(first.hash, second.hash);
        }
        // Two entries with equal hash and equal word count compare as 0 even when their texts
        // differ, so the queue may hold both and may drop either one.
        return Integer.compare(first.wordCount, second.wordCount);
    }
}

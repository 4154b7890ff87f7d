/*
 * Supports bounded sets of hashed word windows. initialHash hashes a window's words, joinWords
 * rebuilds the window's text, offer keeps the queue within capacity, and modPow gives powers of
 * the hash base.
 */
package common;

import java.util.PriorityQueue;

/**
 * Polynomial hash over word hashes, with the same power and modulo as the rolling update in
 * ObjectPool.computeFingerprint, so a window hashed here equals the rolled value.
 */
public final class RollingHash {

    private static final long POWER = 16785407L;
    private static final long MODULO = 1073807359L;

    private RollingHash() {
    }

    /**
     * Hashes the first count words: each word's term is scaled by power^(count - 1 - index).
     */
    public static long initialHash(String[] words, int count) {
        long hash = 0;
        for (int i = 0; i < count; i++) {
            // Uses Horner's rule: each step multiplies the hash so far by POWER and adds the next
            // word's shifted term, all modulo MODULO. With count 2 the result is term0 × POWER +
            // term1, and count 0 gives 0.
            hash = (hash * POWER % MODULO + (WordUtils.wordHash(words[i]) + 2147483647L) % MODULO) % MODULO;
        }
        return hash;
    }

    /**
     * Adds the entry to the queue and drops the lowest entry when more than capacity are held.
     */
    public static void offer(int capacity, long hash, String value, int wordCount, PriorityQueue<HashEntry> queue) {
        queue.add(new HashEntry(hash, value, wordCount));
        // The polled entry is the queue's head, which may be the one just added; with capacity 0
        // the queue stays empty.
        if (queue.size() > capacity) {
            queue.poll();
        }
    }

    /**
     * Joins count words starting at start, separated by single spaces.
     */
    public static String joinWords(String[] words, int start, int count) {
        StringBuilder builder = new StringBuilder();
        // For example, words {a, b, c} with start 1 and count 2 give "b c", and count 0 gives an
        // empty string.
        for (int i = start; i < start + count; i++) {
            if (i > start) {
                builder.append(' ');
            }
            builder.append(words[i]);
        }
        return builder.toString();
    }

    /**
     * Returns base^exponent modulo the hash modulo.
     */
    public static long modPow(long base, int exponent) {
        long result = 1;
        // Multiplies once per unit of exponent, so exponent 0 gives 1 and modPow(3, 2) gives 9.
        for (int i = 0; i < exponent; i++) {
            result = result * base % MODULO;
        }
        return result;
    }
}

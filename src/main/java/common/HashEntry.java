/*
 * An immutable record that RollingHash.offer puts into a priority queue.
 */
package common;

/**
 * A rolling hash of some words, the words themselves and the word count it was offered with.
 */
public final class HashEntry {

    public final long hash;
    public final String value;
    public final int wordCount;

    public HashEntry(long hash, String value, int wordCount) {
        this.hash = hash;
        this.value = value;
        this.wordCount = wordCount;
    }
}

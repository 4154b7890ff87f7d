/*
 * An abstraction over a text digest; HasherImpl implements it with MD5.
 */
package common;

/**
 * Turns a text into a digest.
 */
public interface Hasher {

    byte[] hash(String value);
}

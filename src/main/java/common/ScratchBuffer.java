/*
 * Holds one fixed-size byte array, zero-filled at creation, so it can be reused.
 */
package common;

/**
 * A reusable byte buffer.
 */
public final class ScratchBuffer {

    public final byte[] data;

    public ScratchBuffer(int size) {
        data = new byte[size];
    }
}

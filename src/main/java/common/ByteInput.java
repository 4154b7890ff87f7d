package common;

import java.io.EOFException;

/**
 * A source of bytes.
 */
public interface ByteInput {

    /**
     * Reads exactly length bytes into target, starting at offset.
     *
     * @throws EOFException if the source ends first
     */
    void readFully(byte[] target, int offset, int length) throws EOFException, InterruptedException;
}

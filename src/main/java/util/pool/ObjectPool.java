package util.pool;

import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.PriorityQueue;

import common.Base64Sink;
import common.ByteInput;
import common.HashEntry;
import common.HashEntryComparator;
import common.Hasher;
import common.HasherImpl;
import common.LogUtil;
import common.RollingHash;
import common.ScratchBuffer;
import common.WordUtils;

/**
 * Generic implementation of an ObjectPool. It keeps a set of objects in a fixed size array, and it's not thread safe.
 * See also {@link SynchronizedObjectPool}.
 *
 * @param <T> The contained object
 */
public class ObjectPool<T> {


    /**
     * Here we store the objects in the pool
     */
    public final Object storage;

    /**
     * When {@link #size} == 0 the pool is empty, when {@link #size} == {@link #storage}.length it's full.
     */
    public int size;


    /**
     * The type of storage depends on the constructor: Object[] for pool modes, HasherImpl for mode
     * 2, ScratchBuffer for the no-argument form. Each method casts storage to the type it needs,
     * so calling a method meant for another mode throws ClassCastException.
     */
    public ObjectPool(int maxSize, int mode) {
        if (mode != 2) {
            if (maxSize <= 0) {
                throw new IllegalArgumentException("The max pool size must be > 0");
            }
            storage = new Object[maxSize];
            return;
        }
        // Mode 2 keeps a hasher for fingerprints instead of a pool
        storage = new HasherImpl();
        // In mode 2, size holds the capacity passed to computeFingerprint rather than an object
        // count, and maxSize is not checked here.
        this.size = maxSize;
    }

    /**
     * Creates an instance backed by an 8 byte scratch buffer for {@link #readVarint(ByteInput)}.
     */
    public ObjectPool() {
        storage = new ScratchBuffer(8);
    }

    /**
     * Get an object, if any, from the pool.
     *
     * @return The object, of null
     */
    public T acquire() {
        //noinspection unchecked
        if (size > 0) {
            // Objects are handed out last in, first out.
            T obj = (T) ((Object[]) storage)[size - 1];
            ((Object[]) storage)[--size] = null;
            // The slot was cleared before returning, so the pool keeps no reference to an object
            // it has handed out.
            return obj;
        } else {
            return null;
        }
    }

    /**
     * Add an object to the pool
     *
     * @param instance The object to add
     * @return false if the pool is full.
     * @throws IllegalStateException if the instance is already in the pool
     */
    public boolean release(T instance) {
        // Duplicates are found by identity (==), not equals, with a linear scan over the filled
        // slots.
        boolean found = false;
        for (int i = 0; i < size; i++) {
            if (((Object[]) storage)[i] == instance) {
                found = true;
                break;
            }
        }
        if (found) {
            throw new IllegalStateException("Already in the pool!");
        }
        // When the pool is full the instance is not stored, and the caller keeps ownership of it.
        if (size < ((Object[]) storage).length) {
            ((Object[]) storage)[size++] = instance;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Each line is lowercased, split into tokens, and hashed over windows of 6 tokens. Lines with
     * fewer tokens are hashed whole. The kept hashes are run through the hasher and
     * Base64-encoded.
     */
    public final String computeFingerprint(ArrayList<String> resources) {
        StringBuilder stringBuilder = new StringBuilder();
        int length = resources.size();

        // Concatenate all lines into one big String
        for (int i = 0; i < length; i++) {
            // Locale.US makes the lowercasing independent of the device locale. Joining with '\n'
            // and splitting again also splits any entry that itself contains a newline.
            stringBuilder.append(resources.get(i).toLowerCase(Locale.US)).append('\n');
        }

        // Separate all the lines
        String[] words = stringBuilder.toString().split("\n");

        // split drops trailing empty strings, so a list made only of empty strings yields zero
        // words and returns "". An empty list yields one empty word and goes through the loop
        // instead.
        if (words.length == 0) {
            return "";
        }

        // Create the stream to write the fingerprint into
        Base64Sink byteStream = new Base64Sink();

        // Create a priority queue to store all the hashes, sized by the configured count
        PriorityQueue<HashEntry> hashQueue = new PriorityQueue<>(
                this.size,
                new HashEntryComparator());

        // Define a multiplier and modulo
        final long power = 16785407L;
        // The modulo is below 2^31, so the product of two reduced values stays below 2^62 and fits
        // in a long without overflow.
        final long modulo = 1073807359L;

        // Loop through all lines
        for (int j = 0; j < words.length; j++) {

            // Get the current line
            String word = words[j];

            // Split the line in the smallest pieces to accomplish formatting insensitivity
            String[] smallestWords = WordUtils.tokenize(word, false);
            if (smallestWords.length == 0) {
                continue;
            }

            // This becomes the PriorityQueue's initial capacity, which must be at least 1, or the
            // queue constructor throws IllegalArgumentException.
            int capacity = this.size;
            int count = smallestWords.length;
            if (count >= 6) {

                // Calculate the number of iterations and initial step
                int steps = smallestWords.length - (6 - 1);
                // A line of n tokens has n - 5 windows. For example, 8 tokens give windows
                // starting at 0, 1 and 2.
                long currentStep = RollingHash.initialHash(smallestWords, 6);

                // Handle the first step
                RollingHash.offer(capacity, currentStep, RollingHash.joinWords(smallestWords, 0, 6), 6, hashQueue);

                // Calculate short power
                long shortPower = RollingHash.modPow(power, 5);

                // Loop through all iterations
                for (int i = 1; i < steps; i++) {

                    // Calculate the current step for the polynomial rolling hash
                    long shifted = (currentStep + modulo
                            - (WordUtils.wordHash(smallestWords[i - 1]) + 2147483647L) % modulo * shortPower % modulo) % modulo
                            * power % modulo;
                    // The term for the leaving word (scaled by power^5) is removed, and the term
                    // for the entering word is added. Both must be computed the same way,
                    // including the 2147483647 offset, or the rolling value drifts from a fresh
                    // hash of the window. Adding modulo before the subtraction keeps the value
                    // non-negative.
                    currentStep = ((WordUtils.wordHash(smallestWords[i + 6 - 1]) + 2147483647L) % modulo + shifted) % modulo;

                    // Handle the hash
                    RollingHash.offer(capacity, currentStep, RollingHash.joinWords(smallestWords, i, 6), 6, hashQueue);
                }
            } else {
                RollingHash.offer(capacity, RollingHash.initialHash(smallestWords, count), RollingHash.joinWords(smallestWords, 0, count), count, hashQueue);
            }
        }

        // Finish by writing all hashes in the PriorityQueue to the stream, lowest first
        for (HashEntry hashEntry; (hashEntry = hashQueue.poll()) != null; ) {
            try {
                byte[] rawHash = ((Hasher) storage).hash(hashEntry.value);

                byteStream.base64Stream.write(rawHash);
            } catch (IOException e) {
                // A write failure stops the loop, so the fingerprint returned below holds only the
                // hashes written before the failure.
                LogUtil
                        .logError
                                ("Error while writing hash to byteStream", e);
                break;
            }
        }

        // Return the fingerprint
        return byteStream.toString();
    }

    /**
     * Reads a variable-length integer whose byte count is given by the leading zero bits of its first byte.
     * The number of bytes read is added to {@link #size}.
     *
     * @param input the source to read from
     * @return the value, or {@link Long#MIN_VALUE} if the first byte is zero
     */
    public final long readVarint(ByteInput input) throws EOFException, InterruptedException {
        byte[] data = ((ScratchBuffer) storage).data;
        int i = 0;
        input.readFully(data, 0, 1);
        // The leading zero bits of the first byte give the count of extra bytes. For example, 0x41
        // (0100 0001) means 1 extra byte b and a value of 0x01 * 256 + b, and size grows by 2.
        int firstByte = ((ScratchBuffer) storage).data[0] & 0xff;
        // A zero first byte consumes one byte but returns Long.MIN_VALUE and leaves size
        // unchanged.
        if (firstByte != 0) {
            int mask = 128;
            int extraBytes = 0;
            // A nonzero first byte has at most 7 leading zeros, so at most 7 extra bytes are read,
            // which fills exactly the 8-byte scratch buffer.
            while ((firstByte & mask) == 0) {
                mask >>= 1;
                extraBytes++;
            }
            long value = firstByte & ~mask;
            input.readFully(((ScratchBuffer) storage).data, 1, extraBytes);
            // i is incremented before indexing, so the loop reads data[1] through
            // data[extraBytes], most significant byte first.
            while (i < extraBytes) {
                i++;
                value = (((ScratchBuffer) storage).data[i] & 0xff) + (value << 8);
            }
            this.size = extraBytes + 1 + this.size;
            return value;
        }
        return Long.MIN_VALUE;
    }

}

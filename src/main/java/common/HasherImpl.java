/*
 * Computes MD5 digests of strings, using one MessageDigest kept per instance.
 */
package common;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A {@link Hasher} giving the MD5 digest of the text's UTF-8 bytes.
 */
public final class HasherImpl implements Hasher {

    private final MessageDigest digest;

    public HasherImpl() {
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this failure is not expected; it is
            // rethrown as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public byte[] hash(String value) {
        return digest.digest(value.getBytes(StandardCharsets.UTF_8));
    }
}

/*
 * Subclass of KeyBytes whose getEmptyKey returns the bytes of an empty string.
 */
package signature;

public final class EmptyKeyHolder extends KeyBytes {

    public EmptyKeyHolder(byte[] bytes) {
        super(bytes);
    }

    @Override
    public final byte[] getEmptyKey() {
        return StringBytes.fromString("");
    }
}

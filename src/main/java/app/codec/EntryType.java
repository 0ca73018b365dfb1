package app.codec;

/**
 * The kind of entry that ends a segment of a {@link PairDecoder} trie. Each kind has two
 * delimiters: one for an entry that has children below it and one for a leaf.
 */
public enum EntryType {

    PRIVATE(':', ','),
    REGISTRY('!', '?');

    private final char innerCode;
    private final char leafCode;

    EntryType(char innerCode, char leafCode) {
        this.innerCode = innerCode;
        this.leafCode = leafCode;
    }

    /** The kind whose inner or leaf delimiter is {@code code}. */
    static EntryType fromCode(char code) {
        for (EntryType type : values()) {
            if (type.innerCode == code || type.leafCode == code) {
                return type;
            }
        }
        throw new IllegalArgumentException("No entry type for code: " + code);
    }
}

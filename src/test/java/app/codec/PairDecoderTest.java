package app.codec;

import static org.junit.Assert.assertEquals;

import com.google.common.collect.ImmutableMap;

import org.junit.Test;

public class PairDecoderTest {

    // "uk" and its children "co.uk", "org.uk" (REGISTRY); "com" is only a node ('&'), with the
    // PRIVATE entry "example.com" below it.
    private static final String TRIE = "ku!.oc?.gro??moc&.elpmaxe,?";

    @Test
    public void decodeReadsEveryEntryWithItsType() {
        ImmutableMap<String, EntryType> map = PairDecoder.decode(TRIE);
        assertEquals(ImmutableMap.of("uk", EntryType.REGISTRY, "co.uk", EntryType.REGISTRY,
                "org.uk", EntryType.REGISTRY, "example.com", EntryType.PRIVATE), map);
    }

    @Test
    public void decodeAllJoinsThePartsFirst() {
        assertEquals(PairDecoder.decode(TRIE), PairDecoder.decodeAll("ku!.oc?.g", "ro??moc&.el", "pmaxe,?"));
    }
}

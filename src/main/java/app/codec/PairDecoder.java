/*
 * Decodes a string of nested, delimiter-ended segments into an immutable map from keys to entry
 * types. decode hands each top-level group to parseSegment. parseSegment recurses into child
 * groups and keeps the path of segments above it on a shared deque, pushing on entry and popping
 * on return.
 */
package app.codec;

import com.google.common.annotations.GwtCompatible;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Queues;

import java.util.Deque;

@GwtCompatible
public final class PairDecoder {

    public static final Joiner JOINER = Joiner.on("");

    public static int parseSegment(
            Deque<CharSequence> prefix, CharSequence encoded, int offset, ImmutableMap.Builder<String, EntryType> builder) {
        char stop = '\0';
        int i;
        int length = encoded.length();
        for (i = offset; i < length; i++) {
            stop = encoded.charAt(i);
            if (stop == '&' || stop == '?' || stop == '!' || stop == ':' || stop == ',') {
                break;
            }
        }
        // push puts the reversed segment at the deque head and the join walks head to tail, so a
        // key is the whole path reversed: "ba&c,?" maps "cab" to fromCode(',').
        prefix.push(reverse(encoded.subSequence(offset, i)));
        if (stop == '!' || stop == '?' || stop == ':' || stop == ',') {
            String key = JOINER.join(prefix);
            if (key.length() > 0) {
                builder.put(key, EntryType.fromCode(stop));
            }
        }
        i = i + 1;
        // '?' and ',' end a leaf; otherwise child segments follow until one is directly followed
        // by '?' or ',', which closes this group.
        if (stop != '?' && stop != ',') {

            while (i < length) {
                i += parseSegment(prefix, encoded, i, builder);
                if (encoded.charAt(i) == '?' || encoded.charAt(i) == ',') {
                    i += 1;
                    break;
                }
            }
        }

        prefix.pop();
        return i - offset;
    }


    @VisibleForTesting
    public static ImmutableMap<String, EntryType> decode(String encoded) {
        ImmutableMap.Builder<String, EntryType> builder = ImmutableMap.builder();
        int offset = 0;
        int length = encoded.length();
        while (offset < length) {
            offset += parseSegment(Queues.<CharSequence>newArrayDeque(), encoded, offset, builder);
        }

        // buildOrThrow throws IllegalArgumentException if two segments produce the same key.
        return builder.buildOrThrow();
    }

    public static ImmutableMap<String, EntryType> decodeAll(CharSequence... parts) {
        return decode(JOINER.join(parts));
    }

    public static CharSequence reverse(CharSequence encoded) {
        return new StringBuilder(encoded).reverse();
    }
}

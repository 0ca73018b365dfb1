package app.codec;

import com.google.common.collect.k0_2;

import gl.e_2;

import hl.c0_2;

import java.util.Deque;

import kl.p7_2;

@gl.b_2
public final class PairDecoder {

    public static final c0_2 separator = c0_2.p("");

    /**
     * Reads one segment up to the next delimiter and returns the characters consumed, delimiter
     * included. '?' and ',' close the current level. '&', '!' and ':' descend into nested segments
     * under the pushed prefix.
     */
    public static int parseSegment(
            Deque<CharSequence> prefix, CharSequence json, int offset, k0_2.b_2<String, EntryType> builder) {
        char stop = '\0';
        int i;
        int length = json.length();
        for (i = offset; i < length; i++) {
            stop = json.charAt(i);
            if (stop == '&' || stop == '?' || stop == '!' || stop == ':' || stop == ',') {
                break;
            }
        }
        prefix.push(reverse2(json.subSequence(offset, i)));
        if (stop == '!' || stop == '?' || stop == ':' || stop == ',') {
            String key = separator.k(prefix);
            if (key.length() > 0) {
                builder.i(key, EntryType.fromCode(stop));
            }
        }
        i = i + 1;
        if (stop != '?' && stop != ',') {

            while (i < length) {
                i += parseSegment(prefix, json, i, builder);
                // A terminator right after a child closes this level too, so each consecutive '?'
                // or ',' closes one more level.
                if (json.charAt(i) == '?' || json.charAt(i) == ',') {
                    i += 1;
                    break;
                }
            }
        }

        // Popping restores the prefix for the caller's next segment.
        prefix.pop();
        return i - offset;
    }


    @e_2
    public static k0_2<String, EntryType> decode(String json) {
        k0_2.b_2<String, EntryType> builder = k0_2.b();
        int offset = 0;
        int length = json.length();
        while (offset < length) {
            offset += parseSegment(p7_2.d(), json, offset, builder);
        }

        return builder.d();
    }

    public static k0_2<String, EntryType> decodeAll(CharSequence... parts) {
        return decode(separator.n(parts));
    }

    public static CharSequence reverse2(CharSequence json) {
        return new StringBuilder(json).reverse();
    }
}

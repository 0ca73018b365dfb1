/*
 * Finds an image's orientation or type by trying each ImageHeaderParser in list order until one
 * gives an answer. Each public entry point captures its source (a ParcelFileDescriptorRewinder, an
 * InputStream or a ByteBuffer) in a g_2 or h_2 callback, and d or h runs the loop over the
 * parsers. Each callback restores its source in a finally block, so every parser starts from the
 * same place. The stream variants use mark and reset, the buffer variants call ByteBufferUtil.d,
 * and the descriptor variants open a new buffered stream for each parser.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import annotation.NonNull;
import annotation.Nullable;
import annotation.RequiresApi;

import pool.ArrayPool;

import util.ByteBufferUtil;

public final class ImageHeaderParserUtils {
    /**
     * Same value as the literal the stream variants pass to mark as the read limit (5 × 1024 ×
     * 1024 bytes).
     */
    public static final int a = 5242880;

    /**
     * Callback that h calls once per parser; returning UNKNOWN lets h move on to the next parser.
     */
    public interface h_2 {
        ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException;
    }

    /**
     * Callback that d calls once per parser; returning -1 means no answer and lets d move on to
     * the next parser.
     */
    public interface g_2 {
        int a(ImageHeaderParser parser) throws IOException;
    }

    /**
     * Each parser gets its own RecyclableBufferedInputStream over the descriptor from
     * rewinder.c(). The finally block releases that stream and calls rewinder.c() again, even when
     * the parser throws.
     */
    @RequiresApi(api = 21)
    public static int getOrientation(@NonNull List<ImageHeaderParser> parsers, @NonNull final ParcelFileDescriptorRewinder rewinder, @NonNull final ArrayPool arrayPool) throws IOException {
        return d(parsers, new g_2() {
            @Override // com.bumptech.glide.load.ImageHeaderParserUtils.g_2
            public int a(ImageHeaderParser parser) throws IOException {
                RecyclableBufferedInputStream is = null;
                try {
                    is = new RecyclableBufferedInputStream(new FileInputStream(rewinder.c().getFileDescriptor()), arrayPool);
                    return parser.getOrientation(is, arrayPool);
                } finally {
                    if (is != null) {
                        is.release();
                    }
                    rewinder.c();
                }
            }
        });
    }

    /**
     * Returns -1 without asking any parser when is is null. A stream without mark support is
     * wrapped so that it can be marked. The mark is set once, and reset runs after each parser, so
     * the next parser starts at the same byte. A parser that reads past the mark limit can make
     * reset throw IOException, which ends the search.
     */
    public static int getOrientation(@NonNull List<ImageHeaderParser> parsers, @Nullable InputStream is, @NonNull ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return -1;
        }
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        final InputStream finalIs = is;
        finalIs.mark(5242880);
        return d(parsers, new g_2() {
            @Override // com.bumptech.glide.load.ImageHeaderParserUtils.g_2
            public int a(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getOrientation(finalIs, byteArrayPool);
                } finally {
                    finalIs.reset();
                }
            }
        });
    }

    /**
     * Returns -1 for a null buffer. Otherwise every parser gets the same buffer object, and
     * ByteBufferUtil.d runs on it after each parser returns or throws.
     */
    public static int getOrientation(@NonNull List<ImageHeaderParser> parsers, @Nullable final ByteBuffer byteBuffer, @NonNull final ArrayPool byteArrayPool) throws IOException {
        if (byteBuffer == null) {
            return -1;
        }
        return d(parsers, new g_2() {
            @Override // com.bumptech.glide.load.ImageHeaderParserUtils.g_2
            public int a(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getOrientation(byteBuffer, byteArrayPool);
                } finally {
                    ByteBufferUtil.d(byteBuffer);
                }
            }
        });
    }

    // Returns the first result other than -1, or -1 if no parser gives one.
    public static int d(@NonNull List<ImageHeaderParser> parsers, g_2 operation) throws IOException {
        // Example: for parsers [p1, p2, p3] where p1 gives -1 and p2 gives 6, the result is 6 and
        // p3 is never called. An empty list gives -1 at once, and an IOException from a callback
        // stops the loop and propagates.
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            int result = operation.a(parser);
            if (result != -1) {
                return result;
            }
        }
        return -1;
    }

    /**
     * Follows the same per-parser stream pattern as the descriptor getOrientation. Here the pool
     * only backs the stream buffer, because getType takes no ArrayPool.
     */
    @NonNull
    @RequiresApi(api = 21)
    public static ImageHeaderParser.ImageType e(@NonNull List<ImageHeaderParser> parsers, @NonNull final ParcelFileDescriptorRewinder rewinder, @NonNull final ArrayPool byteArrayPool) throws IOException {
        return h(parsers, new h_2() {
            @Override // com.bumptech.glide.load.ImageHeaderParserUtils.h_2
            public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                RecyclableBufferedInputStream is = null;
                try {
                    is = new RecyclableBufferedInputStream(new FileInputStream(rewinder.c().getFileDescriptor()), byteArrayPool);
                    return parser.getType(is);
                } finally {
                    if (is != null) {
                        is.release();
                    }
                    rewinder.c();
                }
            }
        });
    }

    /**
     * A null stream gives UNKNOWN without asking any parser. Otherwise the stream is marked once
     * and reset after each parser, as in the stream getOrientation.
     */
    @NonNull
    public static ImageHeaderParser.ImageType f(@NonNull List<ImageHeaderParser> parsers, @Nullable InputStream is, @NonNull ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        final InputStream finalIs = is;
        finalIs.mark(5242880);
        return h(parsers, new h_2() {
            @Override // com.bumptech.glide.load.ImageHeaderParserUtils.h_2
            public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getType(finalIs);
                } finally {
                    finalIs.reset();
                }
            }
        });
    }

    /**
     * A null buffer gives UNKNOWN; no pool is taken because parsers read the type straight from
     * the buffer.
     */
    @NonNull
    public static ImageHeaderParser.ImageType g(@NonNull List<ImageHeaderParser> parsers, @Nullable final ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return h(parsers, new h_2() {
            @Override // com.bumptech.glide.load.ImageHeaderParserUtils.h_2
            public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getType(byteBuffer);
                } finally {
                    ByteBufferUtil.d(byteBuffer);
                }
            }
        });
    }

    // Returns the first type other than UNKNOWN, or UNKNOWN if no parser gives one.
    @NonNull
    public static ImageHeaderParser.ImageType h(@NonNull List<ImageHeaderParser> parsers, h_2 operation) throws IOException {
        // Same first-match loop as d, tested against UNKNOWN instead of -1.
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            ImageHeaderParser.ImageType type = operation.a(parser);
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}

package okio;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = "\0\"\n\u0002\u0010\b\n\0\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\t\n\u0002\u0010\u0005\n\u0002\b\n\u001a\u001c\u0010\u0003\u001a\u00020\u0002*\u00020\u00002\u0006\u0010\u0001\u001a\u00020\0H\u0082\b\u00a2\u0006\u0004\b\u0003\u0010\u0004\u001a\u0014\u0010\u0007\u001a\u00020\u0006*\u00020\u0005H\u0086\b\u00a2\u0006\u0004\b\u0007\u0010\b\"\u0016\u0010\n\u001a\u00020\08\u0002@\u0002X\u0082T\u00a2\u0006\u0006\n\u0004\b\u0003\u0010\t\"\u0016\u0010\u000b\u001a\u00020\08\u0002@\u0002X\u0082T\u00a2\u0006\u0006\n\u0004\b\u0007\u0010\t\"\u0016\u0010\r\u001a\u00020\08\u0002@\u0002X\u0082T\u00a2\u0006\u0006\n\u0004\b\f\u0010\t\"\u0016\u0010\u000f\u001a\u00020\08\u0002@\u0002X\u0082T\u00a2\u0006\u0006\n\u0004\b\u000e\u0010\t\"\u0016\u0010\u0013\u001a\u00020\u00108\u0002@\u0002X\u0082T\u00a2\u0006\u0006\n\u0004\b\u0011\u0010\u0012\"\u0016\u0010\u0015\u001a\u00020\u00108\u0002@\u0002X\u0082T\u00a2\u0006\u0006\n\u0004\b\u0014\u0010\u0012\"\u0016\u0010\u0017\u001a\u00020\u00108\u0002@\u0002X\u0082T\u00a2\u0006\u0006\n\u0004\b\u0016\u0010\u0012\"\u0016\u0010\u0019\u001a\u00020\u00108\u0002@\u0002X\u0082T\u00a2\u0006\u0006\n\u0004\b\u0018\u0010\u0012\u00a8\u0006\u001a", d2 = {"", "bit", "", "b", "(II)Z", "Lokio/Source;", "Lokio/GzipSource;", "c", "(Lokio/Source;)Lokio/GzipSource;", "I", "FEXTRA", "FNAME", "d", "FCOMMENT", "a", "FHCRC", "", "f", "B", "SECTION_BODY", "g", "SECTION_TRAILER", "h", "SECTION_DONE", "e", "SECTION_HEADER", "okio"}, k = 2, mv = {1, 4, 0})
public final class _GzipSourceExtensions {
    private static final int FHCRC = 1;
    private static final int FEXTRA = 2;
    private static final int FNAME = 3;
    private static final int FCOMMENT = 4;
    private static final byte SECTION_HEADER = 0;
    private static final byte SECTION_BODY = 1;
    private static final byte SECTION_TRAILER = 2;
    private static final byte SECTION_DONE = 3;

    // Public entry point to the private bit test.
    public static final boolean accessIsBitSet(int value, int bit) {
        return isBitSet(value, bit);
    }

    private static final boolean isBitSet(int value, int bit) {
        return ((value >> bit) & 1) == 1;
    }

    @NotNull
    public static final GzipSource gzip(@NotNull Source source) {
        Intrinsics.checkNotNullParameter(source, "$this$gzip");
        return new GzipSource(source);
    }
}

/*
 * Function object that formats one numeric argument's low byte as two lowercase hex digits.
 */
package app.maps;

import app.function.Function1;

import java.util.Arrays;

import kotlin.jvm.internal.Lambda;

public final class ByteHexFormatter extends Lambda implements Function1 {
    public static final ByteHexFormatter INSTANCE = new ByteHexFormatter();

    @Override
    public Object invoke(Object obj) {
        // Negative bytes print unsigned, e.g. -1 gives "ff".
        String format = String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(((Number) obj).byteValue())}, 1));
        Intrinsics.checkNotNullWithMessage(format, "format(this, *args)");
        return format;
    }

    public ByteHexFormatter() {
        super(1);
    }
}

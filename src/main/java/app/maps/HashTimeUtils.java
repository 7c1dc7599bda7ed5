/*
 * Formats values as text: md5Hex turns a string's UTF-8 bytes into a lowercase hex MD5 digest,
 * formatting each byte with ByteHexFormatter, and formatDuration renders milliseconds as minutes
 * and seconds. Checked failures are rethrown undeclared.
 */
package app.maps;

import kotlin.text.Charsets;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public final class HashTimeUtils {
    public static final String md5Hex(String str) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] bytes = str.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullWithMessage(bytes, "this as java.lang.String).getBytes(charset)");
            byte[] digest = messageDigest.digest(bytes);
            Intrinsics.checkNotNullWithMessage(digest, "bytes");
            ByteHexFormatter byteHexFormatter = ByteHexFormatter.INSTANCE;
            StringBuilder sb = new StringBuilder();
            sb.append((CharSequence) "");
            int length = digest.length;
            int index = 0;
            int count = 0;
            // Each of the 16 digest bytes becomes two hex digits and separator, prefix and suffix
            // are empty, so the result is always 32 characters, e.g. byte 10 gives "0a" and byte
            // -1 gives "ff".
            while (index < length) {
                byte b = digest[index];
                index++;
                if (++count > 1) {
                    sb.append((CharSequence) "");
                }
                sb.append(byteHexFormatter != null ? (CharSequence) byteHexFormatter.invoke(Byte.valueOf(b)) : String.valueOf(b));
            }
            sb.append((CharSequence) "");
            String sb2 = sb.toString();
            Intrinsics.checkNotNullWithMessage(sb2, "joinTo(StringBuilder(), \u2026ed, transform).toString()");
            return sb2;
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    /**
     * Keeps only minutes within the hour and seconds within the minute; hours are dropped. For
     * 3,723,000 ms (1 h 2 min 3 s) toMinutes gives 62, minus 60 leaves 2, and 3723 s minus 3720
     * leaves 3, so "02:03".
     */
    public static final String formatDuration(long duration) {
        Object[] objArr = new Object[2];
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        objArr[0] = Long.valueOf(timeUnit.toMinutes(duration) - TimeUnit.HOURS.toMinutes(timeUnit.toHours(duration)));
        objArr[1] = Long.valueOf(timeUnit.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(timeUnit.toMinutes(duration)));
        String format = String.format("%02d:%02d", Arrays.copyOf(objArr, 2));
        Intrinsics.checkNotNullWithMessage(format, "format(format, *args)");
        return format;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

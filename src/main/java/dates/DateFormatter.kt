/*
 * Each method creates its own SimpleDateFormat per call, so no formatter is shared across threads.
 * All parsing goes through parseDate, and the same-signature aliases only delegate to it or to
 * format.
 */
package dates

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Date parsing and formatting with SimpleDateFormat patterns, in the device's time zone and
 * locale. Server timestamps use "yyyy-MM-dd'T'HH:mm:ssZ".
 */
object DateFormatter {

    // Java callers reach the formatter through this name as well as INSTANCE.
    @JvmField
    val formatter: DateFormatter = this

    private const val SERVER_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ"

    /** The date in date written in inputFormat, or null when it does not parse. */
    fun parseDate(date: String, inputFormat: String): Date? {
        return try {
            // SimpleDateFormat is lenient by default and parse stops at the end of a matching
            // prefix, so trailing text is ignored; a bad pattern throws IllegalArgumentException,
            // which is not caught here.
            SimpleDateFormat(inputFormat).parse(date)
        } catch (e: ParseException) {
            null
        }
    }

    fun parse(date: String, inputFormat: String): Date? {
        return parseDate(date, inputFormat)
    }

    /**
     * Rewrites date from inputFormat to outputFormat; a date that does not parse gives "".
     * For example "2024-05-06T14:30:00+0000" with "EEEE" gives "Monday" in UTC.
     */
    fun format(date: String, inputFormat: String, outputFormat: String): String {
        // Example: "14:30" read with "HH:mm" and written with "HHmm" gives "1430"; "1430" read
        // with "HH:mm" fails to parse and gives "".
        val parsed = parseDate(date, inputFormat) ?: return ""
        return SimpleDateFormat(outputFormat).format(parsed)
    }

    fun formatDate(date: String, inputFormat: String, outputFormat: String): String {
        return format(date, inputFormat, outputFormat)
    }

    fun convert(date: String, inputFormat: String, outputFormat: String): String {
        return format(date, inputFormat, outputFormat)
    }

    fun convertDateFormat(date: String, inputFormat: String, outputFormat: String): String {
        return format(date, inputFormat, outputFormat)
    }

    /** Epoch milliseconds written with pattern. */
    fun format(millis: Long, pattern: String): String {
        // Formats in the default zone: 0 with "HH:mm" gives "00:00" only where the offset is zero.
        return SimpleDateFormat(pattern).format(Date(millis))
    }

    /** Epoch milliseconds of date written in pattern; a date that does not parse gives 0. */
    fun dateToMillis(date: String, pattern: String): Long {
        return parseDate(date, pattern)?.time ?: 0L
    }

    fun toCalendar(date: Date): Calendar {
        val calendar = Calendar.getInstance()
        calendar.time = date
        return calendar
    }

    /** The current time in the server format. */
    @JvmStatic
    fun now(): String {
        // Z writes the offset as +HHMM, such as +0000 in UTC, which the same pattern parses back.
        return SimpleDateFormat(SERVER_FORMAT).format(Date())
    }

    fun currentTimeStamp(): String {
        return now()
    }
}

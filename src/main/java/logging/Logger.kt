/*
 * A Kotlin object whose public methods all end in emit, which picks the android.util.Log priority
 * and appends a stack trace when a throwable is given. The overloads differ only in level and in
 * whether withCode or withCategory puts an error code or a LogCategory in front. @JvmStatic lets
 * Java call them statically, and the @JvmField aliases expose the object itself.
 */
package logging

import android.util.Log
import app.errors.ErrorCode

/**
 * The app's logger. Every line goes to android.util.Log; an error code or a flow category, when
 * given, is put in front of the message.
 */
object Logger {
    /**
     * instance, logger and backend all hold this same object, as does the INSTANCE field Kotlin
     * generates, so every one of these names reaches the same logger.
     */
    @JvmField
    val instance: Logger = this

    @JvmField
    val logger: Logger = this

    @JvmField
    val backend: Logger = this

    private const val MASK = "********"

    /**
     * With no throwable only the message is written, and a null message appears as "null".
     * Otherwise the stack trace from Log.getStackTraceString follows on a new line. Log.println
     * takes the priority as an argument, so this one helper serves every level.
     */
    private fun emit(priority: Int, tag: String?, message: String?, throwable: Throwable?) {
        val text = if (throwable == null) message.toString() else message + "\n" + Log.getStackTraceString(throwable)
        Log.println(priority, tag, text)
    }

    /**
     * String templates print a null code or message as "null"; a code whose string form is E1 with
     * message "timeout" gives "E1: timeout".
     */
    private fun withCode(code: ErrorCode?, message: String?): String = "$code: $message"

    /**
     * The safe call prints a null category as "[null]", and LOGIN with "start" gives "[LOGIN]
     * start". When both prefixes are used, the category goes outside the code, as in "[LOGIN] E1:
     * start".
     */
    private fun withCategory(category: LogCategory?, message: String?): String = "[${category?.apiName}] $message"

    // Verbose

    @JvmStatic
    fun verbose(tag: String?, message: String?) = emit(Log.VERBOSE, tag, message, null)

    /**
     * All verbose overloads write at Log.VERBOSE; trace and the three-argument verbose also append
     * the throwable's stack trace.
     */
    @JvmStatic
    fun verbose(tag: String?, message: String?, throwable: Throwable?) = emit(Log.VERBOSE, tag, message, throwable)

    @JvmStatic
    fun v(tag: String?, message: String?) = emit(Log.VERBOSE, tag, message, null)

    @JvmStatic
    fun trace(tag: String?, message: String?, throwable: Throwable?) = emit(Log.VERBOSE, tag, message, throwable)

    // Debug

    @JvmStatic
    fun debug(tag: String?, message: String?) = emit(Log.DEBUG, tag, message, null)

    /**
     * The debug overloads write at Log.DEBUG. d and log with a LogCategory put the category in
     * front, d with an ErrorCode puts the code in front, and the forms that take a throwable
     * append its stack trace.
     */
    @JvmStatic
    fun debug(tag: String?, message: String?, throwable: Throwable?) = emit(Log.DEBUG, tag, message, throwable)

    @JvmStatic
    fun debugWithThrowable(tag: String?, message: String?, throwable: Throwable?) = emit(Log.DEBUG, tag, message, throwable)

    @JvmStatic
    fun d(tag: String?, category: LogCategory?, message: String?) = emit(Log.DEBUG, tag, withCategory(category, message), null)

    @JvmStatic
    fun d(tag: String?, code: ErrorCode?, message: String?) = emit(Log.DEBUG, tag, withCode(code, message), null)

    @JvmStatic
    fun logDebug(tag: String?, message: String?) = emit(Log.DEBUG, tag, message, null)

    @JvmStatic
    fun log(tag: String?, message: String?) = emit(Log.DEBUG, tag, message, null)

    @JvmStatic
    fun log(tag: String?, message: String?, throwable: Throwable?) = emit(Log.DEBUG, tag, message, throwable)

    @JvmStatic
    fun log(tag: String?, category: LogCategory?, message: String?) = emit(Log.DEBUG, tag, withCategory(category, message), null)

    @JvmStatic
    fun logWithError(tag: String?, message: String?, throwable: Throwable?) = emit(Log.DEBUG, tag, message, throwable)

    // Info

    @JvmStatic
    fun info(tag: String?, message: String?) = emit(Log.INFO, tag, message, null)

    /**
     * The info overloads write at Log.INFO. write, infoWithThrowable and the three-argument info
     * make the same call, and i, flowInfo, analytics and logWithCategory all put the category in
     * front.
     */
    @JvmStatic
    fun info(tag: String?, message: String?, throwable: Throwable?) = emit(Log.INFO, tag, message, throwable)

    @JvmStatic
    fun infoWithThrowable(tag: String?, message: String?, throwable: Throwable?) = emit(Log.INFO, tag, message, throwable)

    @JvmStatic
    fun i(tag: String?, category: LogCategory?, message: String?) = emit(Log.INFO, tag, withCategory(category, message), null)

    @JvmStatic
    fun logInfo(tag: String?, message: String?) = emit(Log.INFO, tag, message, null)

    @JvmStatic
    fun write(tag: String?, message: String?, throwable: Throwable?) = emit(Log.INFO, tag, message, throwable)

    @JvmStatic
    fun flowInfo(tag: String?, category: LogCategory?, message: String?) = emit(Log.INFO, tag, withCategory(category, message), null)

    @JvmStatic
    fun analytics(tag: String?, category: LogCategory?, message: String?) = emit(Log.INFO, tag, withCategory(category, message), null)

    /**
     * This three-argument form logs at INFO, while the four-argument logWithCategory further down
     * logs at ERROR and adds the code.
     */
    @JvmStatic
    fun logWithCategory(tag: String?, category: LogCategory?, message: String?) = emit(Log.INFO, tag, withCategory(category, message), null)

    // Warning

    @JvmStatic
    fun warn(tag: String?, message: String?) = emit(Log.WARN, tag, message, null)

    /**
     * warn and warning have the same signatures and all write at Log.WARN. Their ErrorCode forms
     * put the code in front and take no throwable.
     */
    @JvmStatic
    fun warn(tag: String?, message: String?, throwable: Throwable?) = emit(Log.WARN, tag, message, throwable)

    @JvmStatic
    fun warn(tag: String?, code: ErrorCode?, message: String?) = emit(Log.WARN, tag, withCode(code, message), null)

    @JvmStatic
    fun warning(tag: String?, message: String?) = emit(Log.WARN, tag, message, null)

    @JvmStatic
    fun warning(tag: String?, message: String?, throwable: Throwable?) = emit(Log.WARN, tag, message, throwable)

    @JvmStatic
    fun warning(tag: String?, code: ErrorCode?, message: String?) = emit(Log.WARN, tag, withCode(code, message), null)

    @JvmStatic
    fun w(tag: String?, message: String?, throwable: Throwable?) = emit(Log.WARN, tag, message, throwable)

    @JvmStatic
    fun warnWithCode(tag: String?, code: ErrorCode?, message: String?) = emit(Log.WARN, tag, withCode(code, message), null)

    @JvmStatic
    fun warningWithError(tag: String?, message: String?, throwable: Throwable?) = emit(Log.WARN, tag, message, throwable)

    // Error

    @JvmStatic
    fun error(tag: String?, message: String?) = emit(Log.ERROR, tag, message, null)

    /**
     * All error overloads write at Log.ERROR and differ only in whether a code goes in front and a
     * stack trace is appended. errorWithCategory and the four-argument logWithCategory put the
     * category outside the code.
     */
    @JvmStatic
    fun error(tag: String?, message: String?, throwable: Throwable?) = emit(Log.ERROR, tag, message, throwable)

    @JvmStatic
    fun error(tag: String?, code: ErrorCode?, message: String?) = emit(Log.ERROR, tag, withCode(code, message), null)

    @JvmStatic
    fun error(tag: String?, code: ErrorCode?, message: String?, throwable: Throwable?) = emit(Log.ERROR, tag, withCode(code, message), throwable)

    @JvmStatic
    fun e(tag: String?, code: ErrorCode?, message: String?) = emit(Log.ERROR, tag, withCode(code, message), null)

    @JvmStatic
    fun errorWithCode(tag: String?, code: ErrorCode?, message: String?) = emit(Log.ERROR, tag, withCode(code, message), null)

    @JvmStatic
    fun errorWithCode(tag: String?, code: ErrorCode?, message: String?, throwable: Throwable?) = emit(Log.ERROR, tag, withCode(code, message), throwable)

    @JvmStatic
    fun errorWithoutException(tag: String?, code: ErrorCode?, message: String?) = emit(Log.ERROR, tag, withCode(code, message), null)

    @JvmStatic
    fun errorWithException(tag: String?, code: ErrorCode?, message: String?, throwable: Throwable?) = emit(Log.ERROR, tag, withCode(code, message), throwable)

    @JvmStatic
    fun errorWithCause(tag: String?, code: ErrorCode?, message: String?, throwable: Throwable?) = emit(Log.ERROR, tag, withCode(code, message), throwable)

    @JvmStatic
    fun exception(tag: String?, code: ErrorCode?, message: String?, throwable: Throwable?) = emit(Log.ERROR, tag, withCode(code, message), throwable)

    @JvmStatic
    fun reportError(tag: String?, code: ErrorCode?, message: String?) = emit(Log.ERROR, tag, withCode(code, message), null)

    @JvmStatic
    fun errorWithCategory(tag: String?, category: LogCategory?, code: ErrorCode?, message: String?) = emit(Log.ERROR, tag, withCategory(category, withCode(code, message)), null)

    @JvmStatic
    fun logWithCategory(tag: String?, category: LogCategory?, code: ErrorCode?, message: String?) = emit(Log.ERROR, tag, withCategory(category, withCode(code, message)), null)

    @JvmStatic
    fun logError(tag: String?, message: String?, throwable: Throwable?) = emit(Log.ERROR, tag, message, throwable)

    @JvmStatic
    fun logError(tag: String?, code: ErrorCode?, message: String?) = emit(Log.ERROR, tag, withCode(code, message), null)

    @JvmStatic
    fun logError(tag: String?, code: ErrorCode?, message: String?, throwable: Throwable?) = emit(Log.ERROR, tag, withCode(code, message), throwable)

    @JvmStatic
    fun logException(tag: String?, message: String?, throwable: Throwable?) = emit(Log.ERROR, tag, message, throwable)

    // Text for log lines

    /**
     * Hides sensitive data: anything non-null is replaced by a fixed run of asterisks, so neither
     * the value nor its length reaches the log.
     */
    @JvmStatic
    fun mask(data: Any?): String = if (data == null) "null" else MASK

    /**
     * Same as mask: the value is replaced by asterisks.
     */
    @JvmStatic
    fun sanitize(data: Any?): String = mask(data)

    /**
     * Unlike mask, describe, toLogString and format put the value's own toString into the line,
     * and a null value gives "null".
     */
    @JvmStatic
    fun describe(data: Any?): String = data.toString()

    @JvmStatic
    fun toLogString(data: Any?): String = data.toString()

    @JvmStatic
    fun format(data: Any?): String = data.toString()
}

/*
 * Static helpers for the scan screen code. A queue drain hands polled values to an observer and
 * stops on cancellation, completion or error. Collection builders pick an empty, singleton or
 * ordered result by size. Numeric system properties are parsed with bounds. Small helpers cover
 * results and continuations. drainLoop calls checkTerminated before and after each poll, and both
 * read the LoaderHolder's done, error and cancelled fields as shared state. The int and long
 * property getters all go through parseLongProperty, which reads the value with getSystemProperty.
 */
package app.scanqr;

import app.collections.ArrayAsCollection;
import app.collections.ArrayIterator;
import app.collections.ArrayUtils;
import app.collections.EmptyList;
import app.collections.EmptySet;

import app.core.ResultUtils;
import app.coroutines.Continuation;
import app.disposables.Disposable;
import kotlin.collections.MapsKt;
import app.internal.DebugContinuation;
import app.internal.PlatformConfig;
import app.maps.Intrinsics;
import app.observers.LoaderHolder;
import app.queue.PollableQueue;
import app.queue.SimpleQueue;
import app.reflect.TypeInfo;
import app.rx.Observer;
import app.serialization.KSerializer;
import app.typeutil.StringSerializer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class MenuUtils {
    /**
     * Returns true once a terminal signal has been delivered or cancellation seen, and false while
     * items may still be emitted. done and empty are snapshots the caller takes, and the error
     * comes from loaderHolder.
     */
    public static <T, U> boolean checkTerminated(boolean done, boolean empty, Observer<?> observer, boolean delayError, SimpleQueue<?> queue, Disposable disposable, LoaderHolder loaderHolder) {
        // Cancellation comes first: queued items are dropped and the upstream is disposed without
        // signalling the observer.
        if (loaderHolder.cancelled) {
            queue.clear();
            disposable.dispose();
            return true;
        }
        if (done) {
            // With delayed errors, termination waits until the queue is empty, so every queued
            // item is delivered before onError or onComplete.
            if (delayError) {
                if (empty) {
                    if (disposable != null) {
                        disposable.dispose();
                    }
                    Throwable error = loaderHolder.error;
                    if (error != null) {
                        observer.onError(error);
                    } else {
                        observer.onComplete();
                    }
                    return true;
                }
            } else {
                // Without delayed errors, a stored error is reported at once and any queued items
                // are discarded.
                Throwable error = loaderHolder.error;
                if (error != null) {
                    queue.clear();
                    if (disposable != null) {
                        disposable.dispose();
                    }
                    observer.onError(error);
                    return true;
                }
                if (empty) {
                    if (disposable != null) {
                        disposable.dispose();
                    }
                    observer.onComplete();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Emits queued values until the queue is empty and no drain requests remain. missed holds the
     * requests already covered; when a poll comes back empty it is subtracted from loaderHolder's
     * counter, and a nonzero result sends control back through the outer loop to drain again.
     */
    public static <T, U> void drainLoop(PollableQueue<T> queue, Observer<? super U> observer, boolean delayError, Disposable disposable, LoaderHolder loaderHolder) {
        int missed = 1;
        while (true) {
            if (checkTerminated(loaderHolder.done, queue.isEmpty(), observer, delayError, queue, disposable, loaderHolder)) {
                return;
            }
            while (true) {
                boolean done = loaderHolder.done;
                T value = queue.poll();
                boolean empty = value == null;
                if (checkTerminated(done, empty, observer, delayError, queue, disposable, loaderHolder)) {
                    return;
                }
                if (empty) {
                    // Example: with missed 1 and a counter of 1, addAndGet(-1) gives 0 and the
                    // drain exits; had the counter risen to 3, missed becomes 2 and another pass
                    // runs.
                    missed = loaderHolder.addAndGet(-missed);
                    if (missed == 0) {
                        return;
                    }
                    break;
                } else {
                    loaderHolder.emit(observer, value);
                }
            }
        }
    }

    /**
     * Keeps argument order and skips nulls: (a, null, b) gives a new mutable [a, b].
     */
    public static final <T> List<T> listOfNotNull(T... elements) {
        ArrayList arrayList = new ArrayList();
        for (T element : elements) {
            if (element != null) {
                arrayList.add(element);
            }
        }
        return arrayList;
    }

    /**
     * No arguments gives the shared EmptySet and one gives a singleton; more go into a
     * LinkedHashSet that keeps first-insertion order and drops duplicates, so (x, y, x) gives [x,
     * y].
     */
    public static final <T> Set<T> setOf(T... elements) {
        Set<T> resultSet;
        if (elements.length > 0) {
            if (elements.length != 0) {
                if (elements.length != 1) {
                    resultSet = new LinkedHashSet<>(MapsKt.mapCapacity(elements.length));
                    for (T element : elements) {
                        resultSet.add(element);
                    }
                } else {
                    resultSet = singletonSet(elements[0]);
                }
            } else {
                resultSet = EmptySet.INSTANCE;
            }
        } else {
            resultSet = EmptySet.INSTANCE;
        }
        return resultSet;
    }

    /**
     * Returns defaultValue when the property is absent or unreadable. Otherwise it parses base-10
     * text with an optional sign, and throws IllegalStateException for non-numeric text, overflow,
     * or a value outside minValue..maxValue.
     */
    public static final long parseLongProperty(String propertyName, long defaultValue, long minValue, long maxValue) {
        Long value;
        long result = defaultValue;
        String systemProperty = getSystemProperty(propertyName);
        if (systemProperty != null) {
            String text = systemProperty;
            Intrinsics.requireNonNullParam(systemProperty, "<this>");
            Intrinsics.requireNonNullParam(text, "<this>");
            kotlin.text.CharsKt.checkRadix(10);
            int length = text.length();
            // limit is the lowest accumulated value allowed: minus Long.MAX_VALUE for unsigned or
            // plus-signed text, Long.MIN_VALUE after a minus sign.
            long limit = -9223372036854775807L;
            if (length != 0) {
                char firstChar = text.charAt(0);
                int firstCharCompare = Intrinsics.compareInts((int) firstChar, 48);
                boolean isNegative = false;
                int index = 0;
                // A leading character below '0' must be a sign with more text after it; otherwise
                // value is set to null here and the digit loop, starting at index 0, rejects it
                // again.
                if (firstCharCompare < 0) {
                    if (length == 1) {
                        value = null;
                    } else if (firstChar == '-') {
                        limit = Long.MIN_VALUE;
                        index = 1;
                        isNegative = true;
                    } else if (firstChar == '+') {
                        index = 1;
                    } else {
                        value = null;
                    }
                }
                // digits are accumulated as a negative number so that Long.MIN_VALUE fits
                long limitBeforeMultiply = -256204778801521550L;
                // Example: "-42" starts at index 1 and accumulates -4 then -42, returned as is;
                // "17" accumulates -1, -17 and is negated to 17.
                long accumulated = 0;
                while (true) {
                    if (index >= length) {
                        value = isNegative ? Long.valueOf(accumulated) : Long.valueOf(-accumulated);
                        break;
                    } else {
                        int nextIndex = index + 1;
                        int digit = Character.digit((int) text.charAt(index), 10);
                        if (digit >= 0) {
                            // The exact bound limit / 10 is computed only once accumulated passes
                            // the preset value; passing that bound means the next multiply by ten
                            // would overflow.
                            if (accumulated < limitBeforeMultiply) {
                                if (limitBeforeMultiply == -256204778801521550L) {
                                    limitBeforeMultiply = limit / 10;
                                    if (accumulated < limitBeforeMultiply) {
                                        value = null;
                                        break;
                                    }
                                } else {
                                    value = null;
                                    break;
                                }
                            }
                            long multiplied = accumulated * 10;
                            long digitValue = digit;
                            // Comparing against limit + digit rather than subtracting first keeps
                            // the check itself from overflowing.
                            if (multiplied < limit + digitValue) {
                                value = null;
                                break;
                            }
                            accumulated = multiplied - digitValue;
                            index = nextIndex;
                        } else {
                            value = null;
                            break;
                        }
                    }
                }
            } else {
                value = null;
            }
            if (value == null) {
                throw new IllegalStateException(("System property '" + propertyName + "' has unrecognized value '" + text + "'").toString());
            }
            result = value.longValue();
            if (!(minValue <= result && result <= maxValue)) {
                throw new IllegalStateException(("System property '" + propertyName + "' should be in range " + minValue + ".." + maxValue + ", but is '" + result + '\'').toString());
            }
        }
        return result;
    }

    /**
     * A SecurityException yields null, so parseLongProperty falls back to defaultValue.
     */
    public static final String getSystemProperty(String propertyName) {
        int platformValue = PlatformConfig.value;
        try {
            return System.getProperty(propertyName);
        } catch (SecurityException unused) {
            return null;
        }
    }

    /**
     * Bit value 4 in defaultsMask forces minValue to 1, and bit value 8 forces maxValue to
     * Integer.MAX_VALUE; the last argument is ignored. The range check runs before the int cast,
     * so int bounds keep the cast lossless.
     */
    public static int getIntProperty(String propertyName, int defaultValue, int minValue, int maxValue, int defaultsMask, Object unused) {
        return (int) parseLongProperty(propertyName, defaultValue, (defaultsMask & 4) != 0 ? 1 : minValue, (defaultsMask & 8) != 0 ? Integer.MAX_VALUE : maxValue);
    }

    public static long getLongProperty(String propertyName, long defaultValue, long minValue, long maxValue, int defaultsMask, Object unused) {
        return parseLongProperty(propertyName, defaultValue, (defaultsMask & 4) != 0 ? 1L : minValue, (defaultsMask & 8) != 0 ? Long.MAX_VALUE : maxValue);
    }

    /**
     * Non-empty input is wrapped in ArrayAsCollection and copied by the ArrayList constructor.
     */
    public static final <T> ArrayList<T> arrayListOf(T... elements) {
        return elements.length == 0 ? new ArrayList<>() : new ArrayList<>(new ArrayAsCollection(elements, true));
    }

    public static void checkArgument(boolean condition, String format, Object... args) {
        if (!condition) {
            throw new IllegalStateException(String.format(format, args));
        }
    }

    /**
     * Packs the exception into a Failure object; throwOnFailure and ResultUtils.exceptionOrNull
     * recognise this wrapper.
     */
    public static final Object createFailure(Throwable exception) {
        Intrinsics.requireNonNullParam(exception, "exception");
        return new ResultUtils.Failure(exception);
    }

    public static final String simpleNameOf(Object obj) {
        return obj.getClass().getSimpleName();
    }

    public static final String identityHexOf(Object obj) {
        return Integer.toHexString(System.identityHashCode(obj));
    }

    public static final <T> int getLastIndex(List<? extends T> list) {
        Intrinsics.requireNonNullParam(list, "<this>");
        return list.size() - 1;
    }

    public static final <T> Iterator<T> arrayIterator(T[] array) {
        Intrinsics.requireNonNullParam(array, "array");
        return new ArrayIterator(array);
    }

    public static final <T> List<T> singletonListOf(T element) {
        List<T> listSingletonList = Collections.singletonList(element);
        Intrinsics.checkNotNullWithMessage(listSingletonList, "singletonList(element)");
        return listSingletonList;
    }

    public static final <T> List<T> listOfElements(T... elements) {
        Intrinsics.requireNonNullParam(elements, "elements");
        return elements.length > 0 ? ArrayUtils.asList(elements) : EmptyList.INSTANCE;
    }

    /**
     * Size 0 gives the shared EmptyList and size 1 a new singleton of the first element; larger
     * lists are returned uncopied.
     */
    public static final <T> List<T> singletonOrEmpty(List<? extends T> list) {
        int size = list.size();
        return size != 0 ? size != 1 ? (List<T>) list : singletonListOf(list.get(0)) : EmptyList.INSTANCE;
    }

    /**
     * typeInfo is not consulted; every call returns the same StringSerializer.
     */
    public static final KSerializer<String> stringSerializer(TypeInfo typeInfo) {
        return StringSerializer.INSTANCE;
    }

    public static final <T> Set<T> singletonSet(T element) {
        Set<T> setSingleton = Collections.singleton(element);
        Intrinsics.checkNotNullWithMessage(setSingleton, "singleton(element)");
        return setSingleton;
    }

    public static final void throwCountOverflow() {
        throw new ArithmeticException("Count overflow has happened.");
    }

    public static final void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    /**
     * Anything but a Failure passes silently; a Failure's exception is thrown through
     * rethrowUnchecked, so checked exceptions escape too.
     */
    public static final void throwOnFailure(Object obj) {
        if (obj instanceof ResultUtils.Failure) {
            throw rethrowUnchecked(((ResultUtils.Failure) obj).exception);
        }
    }

    /**
     * DebugContinuation uses its own toString; others get toString, '@' and the hex identity hash.
     * If toString throws, the error is caught as a Failure and the class name is used instead.
     */
    public static final String describe(Continuation<?> continuation) {
        Object description;
        if (continuation instanceof DebugContinuation) {
            return continuation.toString();
        }
        try {
            description = continuation + "@" + identityHexOf(continuation);
        } catch (Throwable error) {
            description = createFailure(error);
        }
        if (ResultUtils.exceptionOrNull(description) != null) {
            description = continuation.getClass().getName() + "@" + identityHexOf(continuation);
        }
        return (String) description;
    }

    // throws any Throwable without declaring it as a checked exception
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }
}

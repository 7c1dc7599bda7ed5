package app.healthresult;

import datakeys.DataKey;

import disposables.EmptyDisposable;

import exceptions.ProtocolViolationException;

import kotlin.jvm.functions.Function0;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;

import maybe.MaybeToObservableObserver;

import plugins.RxJavaPlugins;

import kotlin.ranges.IntRange;

import reactive.CompletableObserver;
import reactive.CompletableSource;
import reactive.MaybeSource;
import reactive.Observer;
import reactive.SingleSource;

import rxfunctions.Function;

import serialization.JsonSerializer;

import single.SingleToObservable;

import kotlin.Lazy;
import kotlin.Pair;
import stdlib.SynchronizedLazyImpl;

/**
 * Static helpers for reactive shortcuts over Callable sources, fatal-error rethrowing and
 * protocol-violation reporting, plus small map, JSON, character and capacity utilities. The three
 * try methods share one contract. A false return means the source is not a Callable and the caller
 * must subscribe the normal way. A true return means the observer has already been completed,
 * errored or handed to the mapped source. Each calls rethrowFatal before delivering an error, so
 * VM-level failures escape instead of reaching observers.
 */
public class RxUtils {
    public static Thread mainThread;
    /**
     * Converts a Pair into a Map instance with only that item in it.
     * @param pair The pair to convert to map
     * @return an immutable Map with only the pair's items in it.
     */
    public static final <K, V> Map<K, V> pairToMap(Pair<? extends K, ? extends V> pair) {
        Map map = Collections.singletonMap(pair.getFirst(), pair.getSecond());
        return map;
    }
    /**
     * Reports through RxJavaPlugins.onError instead of throwing directly, naming the class by its
     * full name twice in the message.
     */
    public static void throwMultipleSubscribe(Class<?> clazz) {
        String className = clazz.getName();
        RxJavaPlugins.onError(new ProtocolViolationException("It is not allowed to subscribe with a(n) " + className + " multiple times. Please create a fresh instance of " + className + " and subscribe that to the target source instead."));
    }
    /**
     * Serializes the map with the shared gson instance held on JsonSerializer, so how DataKey keys
     * render depends on that Gson setup.
     */
    public static final String toJsonString(Map<DataKey, Object> data) {
        JsonSerializer serializer = JsonSerializer.INSTANCE;
        String json = JsonSerializer.gson.toJson(data);
        return json;
    }

    public static <T> boolean tryCompletable(Object source,
                                      Function<? super T, ? extends CompletableSource> mapper, CompletableObserver observer) {
        // Only a Callable source can be evaluated synchronously here; any other source returns
        // false so the caller subscribes normally.
        if (source instanceof Callable) {
            Object call;
            Callable callable = (Callable) source;
            CompletableSource cs;
            try {
                call = callable.call();
                // A null value from call counts as an empty source, so the observer is completed
                // without running the mapper.
                if (call != null)
                    cs = (CompletableSource) Objects.requireNonNull(mapper.apply((T) call), "The mapper returned a null CompletableSource");
                else
                    cs = null;
            } catch (Throwable e) {
                // Fatal errors from call or the mapper escape here. Any other Throwable, including
                // the NullPointerException from a null mapper result, reaches the observer as an
                // error.
                rethrowFatal(e);
                EmptyDisposable.error(e, observer);
                return true;
            }
            if (cs == null) {
                EmptyDisposable.complete(observer);
            } else {
                cs.subscribe(observer);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Rethrows VirtualMachineError such as OutOfMemoryError, ThreadDeath and LinkageError. Any
     * other throwable returns normally so the caller can deliver it.
     */
    public static void rethrowFatal(Throwable throwable) {
        if (throwable instanceof VirtualMachineError) {
            throw ((VirtualMachineError) throwable);
        } else if (throwable instanceof ThreadDeath) {
            throw ((ThreadDeath) throwable);
        } else if (throwable instanceof LinkageError) {
            throw ((LinkageError) throwable);
        }
    }
    /**
     * Same flow as tryCompletable, but a mapped MaybeSource is subscribed through
     * MaybeToObservableObserver so its value or completion reaches the Observable-style observer.
     */
    public static <T, R> boolean tryMaybe(Object source, Function<? super T, ? extends MaybeSource<? extends R>> mapper, Observer<? super R> observer) {
        if (source instanceof Callable) {
            Object call;
            Callable callable = (Callable) source;
            MaybeSource ms;
            try {
                call = callable.call();
                if (call != null)
                    ms = (MaybeSource) Objects.requireNonNull(mapper.apply((T) call), "The mapper returned a null MaybeSource");
                else
                    ms = null;
            } catch (Throwable e) {
                rethrowFatal(e);
                EmptyDisposable.error(e, observer);
                return true;
            }
            if (ms == null)
                EmptyDisposable.complete(observer);
            else
                ms.subscribe(new MaybeToObservableObserver<>(observer));
            return true;
        } else {
            return false;
        }
    }
    /**
     * Same flow as tryMaybe, with a mapped SingleSource wrapped in SingleToObservableObserver so
     * its one success value reaches the observer.
     */
    public static <T, R> boolean trySingle(Object source, Function<? super T, ? extends SingleSource<? extends R>> mapper, Observer<? super R> observer) {
        if (source instanceof Callable) {
            Object call;
            Callable callable = (Callable) source;
            SingleSource ss;

            try {
                call = callable.call();
                if (call != null)
                    ss = (SingleSource) Objects.requireNonNull(mapper.apply((T) call), "The mapper returned a null SingleSource");
                else
                    ss = null;
            } catch (Throwable e) {
                rethrowFatal(e);
                EmptyDisposable.error(e, observer);
                return true;
            }

            if (ss == null) {
                EmptyDisposable.complete(observer);
            } else {
                ss.subscribe(new SingleToObservable.SingleToObservableObserver<>(observer));
            }

            return true;
        } else {
            return false;
        }
    }
    /**
     * Accepts radix 2 through 36 inclusive and returns it unchanged; 1 or 37 throws
     * IllegalArgumentException naming the value and the range.
     */
    public static final int checkRadix(int radix) {
        if ((radix >= 2 && radix <= 36) == false) {
            throw new IllegalArgumentException("radix " + radix + " was not in valid range " + (new IntRange(2, 36)).toString());
        } else {
            return radix;
        }
    }
    /**
     * With ignoreCase, both chars are uppercased and then compared either directly or after
     * lowercasing. For example, 'a' and 'A' both become 'A' and match.
     */
    public static final boolean charsEqual(char char1, char char2, boolean ignoreCase) {
        if (ignoreCase) {
            char cl1 = Character.toUpperCase(char1);
            char cl2 = Character.toUpperCase(char2);
            return Character.toLowerCase(cl1) == Character.toLowerCase(cl2) || cl1 == cl2;
        } else
            return char1 == char2;
    }
    /**
     * Returns whether the character is whitespace or a space character.
     */
    public static final boolean isWhitespaceOrSpace(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }
    /**
     * Lazily evaluates and returns the value of the property.
     *
     * @param initializer evaluates the property value.
     * @return a lazily evaluated read-only property.
     */
    public static final <T> Lazy<T> lazyValue(Function0<? extends T> initializer) {
        return new SynchronizedLazyImpl<>(initializer, null, 2);
    }

    /**
     * Turns an element count into a hash map capacity that holds it under a 0.75 load factor. 0 to
     * 2 add one, 12 gives 12 / 0.75 + 1 = 17, counts at or above 2^30 give Integer.MAX_VALUE, and
     * negatives return unchanged.
     */
    public static final int expandCapacity(int expectedSize) {
        if (expectedSize >= 0) {
            if (expectedSize < 3) {
                ++expectedSize;
            } else if (expectedSize < 1073741824) {
                expectedSize = (int)((float)expectedSize / 0.75F + 1.0F);
            } else {
                expectedSize = Integer.MAX_VALUE;
            }
        }

        return expectedSize;
    }
    /**
     * Transforms the Map into a Map with a single entry containing the
     * first entry of the original Map.
     *
     * @return a Map with the entry retrieved from the input Map.
     */
    public static final <K, V> Map<K, V> firstEntryAsMap(Map<? extends K, ? extends V> $this$firstEntryAsMap) {

        // An empty map throws NoSuchElementException here; otherwise the entry taken is the first
        // in the map's iteration order.
        Map.Entry<? extends K, ? extends V> next = (Map.Entry) $this$firstEntryAsMap.entrySet().iterator().next();
        Map map = Collections.singletonMap(next.getKey(), next.getValue());
        return map;

    }

}

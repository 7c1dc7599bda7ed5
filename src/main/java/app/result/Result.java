/*
 * Two-case result type that holds either a Success value or an Error payload. It is consumed
 * through fold, which calls the matching one of two functions and returns that function's result.
 * Success and Error are immutable holders with value-based equals, hashCode and toString.
 */
package app.result;

import kotlin.jvm.internal.Intrinsics;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class Result<Failure, Value> {

    public Result(DefaultConstructorMarker marker) {}

    /**
     * Example: new Success(5).fold(f, g) returns f(5) and does not call g, while new Error(e)
     * calls only g(e).
     */
    public final Object fold(Function1<? super Value, ? extends Object> ifSuccess, Function1<? super Failure, ? extends Object> ifError) {
        Object o;
        if (this instanceof Success) {
            o = ifSuccess.invoke((Value) ((Success) this).value);
        } else {
            // Any other subclass of Result throws NoWhenBranchMatchedException here.
            if (!(this instanceof Error)) {
                throw new NoWhenBranchMatchedException();
            }
            o = ifError.invoke((Failure) ((Error) this).error);
        }
        return o;
    }

    public Result() {}

    public static final class Error<E> extends Result {
        public final E error;

        public Error(E error) {
            super(null);
            this.error = error;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // Equality requires the same case, so an Error and a Success holding equal payloads
            // are not equal.
            if (!(obj instanceof Result.Error)) {
                return false;
            }
            Result.Error other = (Result.Error) obj;
            // areEqual is null-safe, so two Errors with null payloads are equal.
            if (!Intrinsics.areEqual(error, other.error)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            E e = this.error;
            // A null payload hashes to 0, which matches the null-safe equals.
            return e == null ? 0 : e.hashCode();
        }

        @Override
        public String toString() {
            return new StringBuilder("Error(error=").append(error).append(')').toString();
        }
    }

    public static final class Success<V> extends Result {
        public final V value;

        public Success(V value) {
            super(null);
            this.value = value;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Result.Success)) {
                return false;
            }
            Result.Success other = (Result.Success) obj;
            if (!Intrinsics.areEqual(value, other.value)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // As in Error, a null value hashes to 0, and equal values give equal hashes.
            V v = this.value;
            return v == null ? 0 : v.hashCode();
        }

        @Override
        public String toString() {
            return new StringBuilder("Success(value=").append(value).append(')').toString();
        }
    }
}

/*
 * Declares three suspending calls, marked by the trailing Continuation parameter, and the
 * ApiResult type they return. An ApiResult holds either a value or an ApiError built from a code
 * and a message. Equality, hash code and text form all combine both fields, so two results are
 * equal only when their values and errors are both equal.
 */
package network;

import kotlin.coroutines.Continuation;

import app.model.UserInfo;

import kotlin.jvm.internal.Intrinsics;

public interface ResultApi {
    Object fetchAccessToken(Continuation<? super ApiResult<String>> continuation);

    Object fetchAccountDetails(Continuation<? super ApiResult<UserInfo>> continuation);

    Object validate(String str, String str2, Object obj, Continuation<? super ApiResult<Boolean>> continuation);

    public static final class ApiResult<T> {
        public final T value;
        public final ApiError error;

        /**
         * Failure form: value is always null, so isSuccess returns false.
         */
        public ApiResult(int i, String str) {
            ApiError apiError = new ApiError(i, str);
            this.value = null;
            this.error = apiError;
        }

        /**
         * Success form; a null argument gives a result with neither value nor error, which
         * isSuccess reports as false.
         */
        public ApiResult(T t) {
            this.value = t;
            this.error = null;
        }

        /**
         * Success is judged only by a non-null value; the error field is never checked.
         */
        public final boolean isSuccess() {
            return this.value != null;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (!(obj instanceof ApiResult)) {
                    return false;
                }
                ApiResult apiResult = (ApiResult) obj;
                // Intrinsics.areEqual is a null-safe equals, so two results with null values and
                // equal errors compare equal.
                if (!Intrinsics.areEqual(this.value, apiResult.value) || !Intrinsics.areEqual(this.error, apiResult.error)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public int hashCode() {
            T t = this.value;
            int i = 0;
            // For example, a null value and an error hashing to h give 0 * 31 + h = h.
            int hashCode = (t != null ? t.hashCode() : 0) * 31;
            ApiError apiError = this.error;
            if (apiError != null) {
                i = apiError.hashCode();
            }
            return hashCode + i;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("Result(value=");
            builder.append(this.value);
            builder.append(", error=");
            builder.append(this.error);
            builder.append(")");
            return builder.toString();
        }

        public static final class ApiError {
            public final int errorCode;
            /**
             * Not final, so changing it after construction changes equals and hashCode, and an
             * error already used as a hash key may then not be found again.
             */
            public String errorMessage;

            @Override
            public boolean equals(Object obj) {
                if (this != obj) {
                    if (!(obj instanceof ApiError)) {
                        return false;
                    }
                    ApiError apiError = (ApiError) obj;
                    if (this.errorCode != apiError.errorCode || !Intrinsics.areEqual(this.errorMessage, apiError.errorMessage)) {
                        return false;
                    }
                }
                return true;
            }

            @Override
            public int hashCode() {
                // For example, code 404 with a null message gives 404 * 31 + 0 = 12524.
                int hashCode = Integer.hashCode(this.errorCode) * 31;
                String str = this.errorMessage;
                return hashCode + (str != null ? str.hashCode() : 0);
            }

            @Override
            public String toString() {
                StringBuilder builder = new StringBuilder("Error(errorCode=");
                builder.append(this.errorCode);
                builder.append(", errorMessage=");
                builder.append(this.errorMessage);
                builder.append(")");
                return builder.toString();
            }

            public ApiError(int i, String str) {
                this.errorCode = i;
                this.errorMessage = str;
            }
        }
    }
}

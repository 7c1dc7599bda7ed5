/*
 * Use case that requests an OTP code. run wraps the param's email in a new GetOTPCode body and
 * sends it, with the param's header map and brand code, through CloudFunRepository.getOTPCode,
 * returning the repository's HashMap result or suspension as is. GetOtpParam holds the three
 * inputs as a value object whose equals, hashCode and toString cover all fields.
 */
package app.usecase;

import app.result.UseCase;

import com.zalvavo.bellahealth.domain.cloudfunction.CloudFunRepository;
import com.zalvavo.bellahealth.model.remote.GetOTPCode;

import java.util.HashMap;

import javax.inject.Inject;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class GetOtpCodeUseCase extends UseCase<HashMap<Object, Object>, GetOtpCodeUseCase.GetOtpParam> {

    /**
     * Set once by injection; run reads it on every call.
     */
    public final CloudFunRepository repository;

    @Override
    public Object run(GetOtpParam param, Continuation<? super HashMap<Object, Object>> continuation) {
        // Only the email is set explicitly; the source keeps its flavor default.
        return repository.getOTPCode(param.headerMap, param.brandCode, 
                new GetOTPCode(param.email), continuation);
    }

    public static final class GetOtpParam {
        public final String email;
        public final String brandCode;
        public final HashMap<String, String> headerMap;

        /**
         * None of the three arguments is checked for null here.
         */
        public GetOtpParam(String email, String brandCode, HashMap<String, String> headerMap) {
            this.email = email;
            this.brandCode = brandCode;
            this.headerMap = headerMap;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof GetOtpParam)) {
                return false;
            }
            GetOtpParam other = (GetOtpParam) o;
            // equals checks the same three fields that hashCode folds, which keeps the two
            // consistent.
            if (!Intrinsics.areEqual(this.email, other.email)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.brandCode, other.brandCode)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.headerMap, other.headerMap)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Folds email, brandCode, then headerMap with multiplier 31, wrapping on int overflow.
            // For example, "a" (97), "b" (98) and an empty map give (98 + 97 * 31) * 31 + 0 =
            // 96255.
            int hash = this.email.hashCode() * 31;
            int secondHash = (this.brandCode.hashCode() + hash) * 31;
            return secondHash + this.headerMap.hashCode();
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder("Param(email=");
            sb.append(this.email).append(", bradCode=").append(this.brandCode).append(", ").append("headerMap=").append(this.headerMap).append(')');
            return sb.toString();
        }
    }

    @Inject
    public GetOtpCodeUseCase(CloudFunRepository cloudFunRepository) {
        Intrinsics.checkNotNullParameter(cloudFunRepository, "cloudFunRepository");
        this.repository = cloudFunRepository;
    }
}

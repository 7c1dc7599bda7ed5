/*
 * Use case that validates a code. run builds a ValidateCode body from the param's email and code
 * and sends it, with header map and brand code, through CloudFunRepository.validateCode, returning
 * the repository's HashMap result or suspension as is. ValidateCodeParam is a value holder over
 * those four inputs, with equals, hashCode and toString covering each.
 */
package app.usecase;

import app.result.UseCase;

import com.zalvavo.bellahealth.domain.cloudfunction.CloudFunRepository;
import com.zalvavo.bellahealth.model.remote.ValidateCode;

import java.util.HashMap;

import javax.inject.Inject;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class ValidateCodeUseCase extends UseCase<HashMap<Object, Object>, ValidateCodeUseCase.ValidateCodeParam> {

    public final CloudFunRepository repository;

    @Override
    public Object run(ValidateCodeParam param, Continuation<? super HashMap<Object, Object>> out) {
        // email and code go into the body while brandCode and headerMap stay separate arguments,
        // so the body carries just those two values.
        return repository.validateCode(param.headerMap, param.brandCode,
                new ValidateCode(param.email, param.code), out);
    }

    public static final class ValidateCodeParam {

        public final String email;
        public final String brandCode;
        public final String code;
        public final HashMap<String, String> headerMap;

        /**
         * Arguments run email, brandCode, code, headerMap. The three String parameters are told
         * apart only by position, and none is null-checked.
         */
        public ValidateCodeParam(String email, String brandCode, String code, HashMap<String, String> headerMap) {
            this.email = email;
            this.brandCode = brandCode;
            this.code = code;
            this.headerMap = headerMap;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ValidateCodeParam)) {
                return false;
            }
            ValidateCodeParam other = (ValidateCodeParam) o;
            if (!Intrinsics.areEqual(this.email, other.email)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.brandCode, other.brandCode)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.code, other.code)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.headerMap, other.headerMap)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Folds email, brandCode, code, then headerMap with multiplier 31, wrapping on int
            // overflow. For example, "a" (97), "b" (98), "c" (99) and an empty map give ((98 + 97
            // * 31) * 31 + 99) * 31 + 0 = 2986974.
            int hash = this.email.hashCode() * 31;
            int secondHash = (this.brandCode.hashCode() + hash) * 31;
            int thirdHash = (this.code.hashCode() + secondHash) * 31;
            return thirdHash + this.headerMap.hashCode();
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder("Param(email=");
            sb.append(this.email).append(", bradCode=").append(this.brandCode).append(", code=");
            sb.append(this.code).append(", headerMap=").append(this.headerMap).append(')');
            return sb.toString();
        }
    }

    @Inject
    public ValidateCodeUseCase(CloudFunRepository cloudFunRepository) {
        Intrinsics.checkNotNullParameter(cloudFunRepository, "cloudFunRepository");
        this.repository = cloudFunRepository;
    }
}

/*
 * Use case that checks a brand code. run unpacks ValidateBrandCodeParam into header map and brand
 * code and calls CloudFunRepository.validateBrandeCode, which adds a fixed package string before
 * reaching the API and yields an OrganizationValidation. The param class is a value holder with
 * equals, hashCode and toString over both fields.
 */
package app.usecase;

import app.result.UseCase;

import com.zalvavo.bellahealth.data.cloudfunction.entity.OrganizationValidation;
import com.zalvavo.bellahealth.domain.cloudfunction.CloudFunRepository;

import java.util.HashMap;

import javax.inject.Inject;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class ValidateBrandCodeUseCase extends UseCase<OrganizationValidation, ValidateBrandCodeUseCase.ValidateBrandCodeParam> {

    /**
     * Injected once; it is the only collaborator run uses.
     */
    public final CloudFunRepository repository;


    @Override
    public Object run(ValidateBrandCodeParam param, Continuation<? super OrganizationValidation> out) {
        return repository.validateBrandeCode(param.headerMap, param.brandCode, out);
    }

    public static final class ValidateBrandCodeParam {
        public final HashMap<String, String> headerMap;
        public final String brandCode;

        /**
         * Neither argument is checked for null, and the order is header map first, brand code
         * second, the reverse of GetOrganizationCodeParam.
         */
        public ValidateBrandCodeParam(HashMap<String, String> headerMap, String brandCode) {
            this.headerMap = headerMap;
            this.brandCode = brandCode;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ValidateBrandCodeParam)) {
                return false;
            }
            ValidateBrandCodeParam other = (ValidateBrandCodeParam) o;
            if (!Intrinsics.areEqual(this.headerMap, other.headerMap)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.brandCode, other.brandCode)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Folds headerMap then brandCode with multiplier 31, so both must be non-null. For
            // example, an empty map (0) and "b" (98) give 0 * 31 + 98 = 98.
            int hash = this.headerMap.hashCode() * 31;
            return hash + this.brandCode.hashCode();
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder("Param(headerMap=");
            sb.append(this.headerMap).append(", brandCode=").append(this.brandCode).append(')');
            return sb.toString();
        }
    }

    @Inject
    public ValidateBrandCodeUseCase(CloudFunRepository cloudFunRepository) {
        Intrinsics.checkNotNullParameter(cloudFunRepository, "cloudFunRepository");
        this.repository = cloudFunRepository;
    }
}

/*
 * Use case that fetches an organization code. run unpacks a GetOrganizationCodeParam into its
 * brand code and header map and hands them, with the caller's Continuation, to
 * CloudFunRepository.getOrganizationCode. The param class is a value holder whose equals, hashCode
 * and toString cover both fields, so two params with the same brand code and equal header maps
 * compare equal.
 */
package app.usecase;

import app.result.UseCase;

import com.zalvavo.bellahealth.data.cloudfunction.entity.GetOrganizationCodeResp;
import com.zalvavo.bellahealth.domain.cloudfunction.CloudFunRepository;

import java.util.HashMap;

import javax.inject.Inject;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class GetOrganizationCodeUseCase extends UseCase<GetOrganizationCodeResp, GetOrganizationCodeUseCase.GetOrganizationCodeParam> {


    public final CloudFunRepository repository;

    @Override
    public Object run(GetOrganizationCodeParam param, Continuation<? super GetOrganizationCodeResp> out) {
        return repository.getOrganizationCode(param.headerMap, param.brandCode, out);
    }

    public static final class GetOrganizationCodeParam {

        public final String brandCode;
        public final HashMap<String, String> headerMap;

        public GetOrganizationCodeParam(String brandCode, HashMap<String, String> headerMap) {
            // Only brandCode is checked for null here; headerMap is stored as given.
            Intrinsics.checkNotNullParameter(brandCode, "brandCode");
            this.brandCode = brandCode;
            this.headerMap = headerMap;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof GetOrganizationCodeParam)) {
                return false;
            }
            GetOrganizationCodeParam other = (GetOrganizationCodeParam) o;
            // Intrinsics.areEqual treats two nulls as equal and otherwise defers to equals, so the
            // maps compare by content.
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
            // Calls hashCode on both fields, so both must be non-null. For example, brandCode "a"
            // (97) and an empty map (0) give 97 * 31 + 0 = 3007.
            int hash = this.brandCode.hashCode() * 31;
            return hash + this.headerMap.hashCode();
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder("Param(brandCode=");
            sb.append(this.brandCode).append(", headerMap=").append(this.headerMap).append(')');
            return sb.toString();
        }
    }

    @Inject
    public GetOrganizationCodeUseCase(CloudFunRepository cloudFunRepository) {
        Intrinsics.checkNotNullParameter(cloudFunRepository, "cloudFunRepository");
        this.repository = cloudFunRepository;
    }
}

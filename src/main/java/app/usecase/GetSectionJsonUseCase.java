/*
 * Use case that loads the step definitions for one section. run passes the whole GetSectionParam
 * to CloudFunRepository.getStepsForSection, which unpacks header map, brand code and section for
 * the API and yields a StepModel. GetSectionParam is the value object carrying those three inputs,
 * with equals, hashCode and toString over all of them.
 */
package app.usecase;

import app.result.UseCase;

import com.zalvavo.bellahealth.model.remote.StepModel;
import com.zalvavo.bellahealth.domain.cloudfunction.CloudFunRepository;

import java.util.HashMap;

import javax.inject.Inject;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class GetSectionJsonUseCase extends UseCase<StepModel, GetSectionJsonUseCase.GetSectionParam> {


    public final CloudFunRepository repository;


    @Override
    public Object run(GetSectionParam param, Continuation<? super StepModel> continuation) {
        // Unlike the sibling use cases, which unpack their params, this hands the param object
        // itself to the repository, so CloudFunRepositoryImpl reads its field names directly.
        return repository.getStepsForSection(param, continuation);
    }

    public static final class GetSectionParam {
        public final HashMap<String, String> headerMap;
        public final String brandCode;
        public final String section;

        public GetSectionParam(HashMap<String, String> headerMap, String brandCode, String section) {
            // Only section is null-checked; headerMap and brandCode are stored as given.
            Intrinsics.checkNotNullParameter(section, "section");
            this.headerMap = headerMap;
            this.brandCode = brandCode;
            this.section = section;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof GetSectionParam)) {
                return false;
            }
            GetSectionParam param = (GetSectionParam) other;
            if (!Intrinsics.areEqual(this.headerMap, param.headerMap)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.brandCode, param.brandCode)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.section, param.section)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Folds headerMap, brandCode, then section with multiplier 31. For example, an empty
            // map (0), "b" (98) and "c" (99) give (0 * 31 + 98) * 31 + 99 = 3137.
            int hash = this.headerMap.hashCode();
            int hashCode = hash * 31;
            hash = this.brandCode.hashCode();
            int combined = (hashCode + hash) * 31;
            return combined + this.section.hashCode();
        }

        @Override
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder("Param(header=");
            stringBuilder.append(this.headerMap)
                    .append(", brandCode=")
                    .append(this.brandCode)
                    .append(", section=");
            return stringBuilder.append(this.section).append(')').toString();
        }

    }

    @Inject
    public GetSectionJsonUseCase(CloudFunRepository cloudFunRepository) {
        Intrinsics.checkNotNullParameter(cloudFunRepository, "cloudFunRepository");
        this.repository = cloudFunRepository;
    }
}

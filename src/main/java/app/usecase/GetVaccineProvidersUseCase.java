/*
 * Use case that loads the list of vaccine providers. run passes only the param's header map, with
 * the caller's Continuation, to CloudFunRepository.getVaccineProviders, and no brand code is
 * involved. GetVaccineProvidersParam wraps that single map so it fits the UseCase param slot, and
 * its equality and hash are those of the map.
 */
package app.usecase;

import app.result.UseCase;

import com.zalvavo.bellahealth.model.local.InternalVaccineProvider;
import com.zalvavo.bellahealth.domain.cloudfunction.CloudFunRepository;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class GetVaccineProvidersUseCase extends UseCase<ArrayList<InternalVaccineProvider>, GetVaccineProvidersUseCase.GetVaccineProvidersParam> {


    public final CloudFunRepository repository;

    @Override
    public Object run(GetVaccineProvidersParam param, Continuation<? super ArrayList<InternalVaccineProvider>> out) {
        return repository.getVaccineProviders(param.headerMap, out);
    }

    public static final class GetVaccineProvidersParam {


        public final HashMap<String, String> headerMap;

        public GetVaccineProvidersParam(HashMap<String, String> headerMap) {
            this.headerMap = headerMap;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof GetVaccineProvidersParam)) {
                return false;
            }
            GetVaccineProvidersParam other = (GetVaccineProvidersParam) o;
            // Maps compare by content, so two params built from separate maps holding the same
            // headers are equal.
            if (!Intrinsics.areEqual(this.headerMap, other.headerMap)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Returns the map's own hash, so it needs a non-null map. An empty HashMap hashes to
            // 0, and maps with equal contents hash alike.
            return this.headerMap.hashCode();
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder("Param(headerMap=");
            sb.append(this.headerMap).append(')');
            return sb.toString();
        }
    }

    @Inject
    public GetVaccineProvidersUseCase(CloudFunRepository cloudFunRepository) {
        Intrinsics.checkNotNullParameter(cloudFunRepository, "cloudFunRepository");
        this.repository = cloudFunRepository;
    }
}

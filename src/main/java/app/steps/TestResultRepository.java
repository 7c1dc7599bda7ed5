/*
 * A search use case: run passes the whole DemographicsParam, including the search text, to
 * searchOptions, and the matching options arrive through the continuation. The repository is
 * injected and checked for null once, in the constructor.
 */
package app.steps;

import app.result.UseCase;

import com.zalvavo.bellahealth.data.cloudfunction.entity.DemographicModel;
import com.zalvavo.bellahealth.domain.cloudfunction.CloudFunRepository;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

/**
 * Searches the demographic options of a key (for example the test centres of a code) under a
 * brand code.
 */
public final class TestResultRepository extends UseCase<ArrayList<DemographicModel>, TestResultRepository.DemographicsParam> {

    public final CloudFunRepository repository;

    @Override
    public Object run(DemographicsParam param, Continuation<? super ArrayList<DemographicModel>> out) {
        // Returns what the suspending call returns, which may be the suspended marker rather than
        // the list itself.
        return repository.searchOptions(param, out);
    }

    /**
     * Headers, brand code, demographic key and search text for one search, stored exactly as given
     * and in no way checked.
     */
    public static final class DemographicsParam {
        public final HashMap<String, String> headerMap;
        public final String brandCode;
        public final String key;
        public final String search;

        public DemographicsParam(HashMap<String, String> headerMap, String brandCode, String key, String search) {
            this.headerMap = headerMap;
            this.brandCode = brandCode;
            this.key = key;
            this.search = search;
        }
    }

    @Inject
    public TestResultRepository(CloudFunRepository cloudFunRepository) {
        Intrinsics.checkNotNullParameter(cloudFunRepository, "cloudFunRepository");
        this.repository = cloudFunRepository;
    }
}

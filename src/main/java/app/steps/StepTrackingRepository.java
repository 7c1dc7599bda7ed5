/*
 * A use case that loads states: run hands the whole StateListParam to getStateList instead of
 * unpacking it, and the list arrives through the continuation. The repository is injected and
 * checked for null once, in the constructor.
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
 * Loads the list of states for a demographic key under a brand code.
 */
public final class StepTrackingRepository extends UseCase<ArrayList<DemographicModel>, StepTrackingRepository.StateListParam> {

    public final CloudFunRepository repository;

    @Override
    public Object run(StateListParam param, Continuation<? super ArrayList<DemographicModel>> out) {
        // The param object itself is passed, so any field added to StateListParam reaches the
        // repository without changing this line.
        return repository.getStateList(param, out);
    }

    /**
     * Headers, brand code and demographic key for one state-list request, stored exactly as given.
     */
    public static final class StateListParam {
        public final HashMap<String, String> headerMap;
        public final String brandCode;
        public final String key;

        public StateListParam(HashMap<String, String> headerMap, String brandCode, String key) {
            this.headerMap = headerMap;
            this.brandCode = brandCode;
            this.key = key;
        }
    }

    @Inject
    public StepTrackingRepository(CloudFunRepository cloudFunRepository) {
        Intrinsics.checkNotNullParameter(cloudFunRepository, "cloudFunRepository");
        this.repository = cloudFunRepository;
    }
}

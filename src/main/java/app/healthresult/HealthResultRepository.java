/*
 * Submits a test result as a use case. run forwards the header map, brand code and CreateTest from
 * ResultSubmitParam to the injected repository's submitTest. That call suspends on the
 * continuation and yields a ResultSubmitResp.
 */
package app.healthresult;

import app.result.UseCase;

import com.zalvavo.bellahealth.data.cloudfunction.entity.ResultSubmitResp;
import com.zalvavo.bellahealth.domain.cloudfunction.CloudFunRepository;
import com.zalvavo.bellahealth.model.remote.CreateTest;

import java.util.HashMap;

import javax.inject.Inject;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

/**
 * Submits a test result under a brand code.
 */
public final class HealthResultRepository extends UseCase<ResultSubmitResp, HealthResultRepository.ResultSubmitParam> {

    public final CloudFunRepository repository;

    @Override
    public Object run(ResultSubmitParam param, Continuation<? super ResultSubmitResp> out) {
        // As in the other use cases, the Object return is either the response or a marker that the
        // call suspended and will resume through out.
        return repository.submitTest(param.headerMap, param.brandCode, param.createTest, out);
    }

    /**
     * Bundles the three values for a single submission. None of them is checked here before it
     * reaches the repository.
     */
    public static final class ResultSubmitParam {
        public final HashMap<String, String> headerMap;
        public final String brandCode;
        public final CreateTest createTest;

        public ResultSubmitParam(HashMap<String, String> headerMap, String brandCode, CreateTest createTest) {
            this.headerMap = headerMap;
            this.brandCode = brandCode;
            this.createTest = createTest;
        }
    }

    @Inject
    public HealthResultRepository(CloudFunRepository cloudFunRepository) {
        // Fails when the object is built if injection supplies no repository.
        Intrinsics.checkNotNullParameter(cloudFunRepository, "cloudFunRepository");
        this.repository = cloudFunRepository;
    }
}

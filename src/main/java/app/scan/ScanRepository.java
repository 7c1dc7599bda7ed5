/*
 * A use case that validates a scanned test kit. run unpacks KitParam and passes its header map,
 * provider id and kit id to the cloud function repository's validateQRTestKit, handing on the
 * continuation so the suspending call completes through it. The repository is injected once and
 * checked for null in the constructor.
 */
package app.scan;

import app.result.UseCase;

import com.zalvavo.bellahealth.data.cloudfunction.entity.TestKitValidation;
import com.zalvavo.bellahealth.domain.cloudfunction.CloudFunRepository;

import java.util.HashMap;

import javax.inject.Inject;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

/**
 * Validates a scanned test kit id with its test provider.
 */
public final class ScanRepository extends UseCase<TestKitValidation, ScanRepository.KitParam> {

    public final CloudFunRepository repository;

    @Override
    public Object run(KitParam param, Continuation<? super TestKitValidation> out) {
        // Returns what the suspending call returns, which may be the coroutine-suspended marker
        // rather than the result; the validation itself then arrives through out.
        return repository.validateQRTestKit(param.headerMap, param.providerId, param.kitId, out);
    }

    /**
     * Inputs for one validation; run passes all three on unchanged and in this order: headers,
     * provider, kit.
     */
    public static final class KitParam {
        public final HashMap<String, String> headerMap;
        public final String providerId;
        public final String kitId;

        public KitParam(HashMap<String, String> headerMap, String providerId, String kitId) {
            this.headerMap = headerMap;
            this.providerId = providerId;
            this.kitId = kitId;
        }
    }

    @Inject
    public ScanRepository(CloudFunRepository cloudFunRepository) {
        Intrinsics.checkNotNullParameter(cloudFunRepository, "cloudFunRepository");
        this.repository = cloudFunRepository;
    }
}

package camera;

import com.zalvavo.bellahealth.presentation.camera.FragmentCameraViewModel;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;
import kotlin.Pair;

/**
 * Forwards each received value to the events of the view model.
 */
public final class CameraEventForwarder extends Lambda implements Function1 {
    public final FragmentCameraViewModel viewModel;

    public CameraEventForwarder(FragmentCameraViewModel currentViewModel) {
        super(1); this.viewModel=currentViewModel;
    }

    @Override
    public Object invoke(Object values) {
        // Every value must be a Pair or the cast throws.
        Pair it = (Pair) values;
        viewModel.liveResult.postValue(it);
        // Returns the shared unit result because the caller expects a value back.
        return Unit.INSTANCE;
    }
}

package camera;

import com.zalvavo.bellahealth.presentation.camera.FragmentCameraViewModel;

import functions.SingleArgFunction;

import kotlin.jvm.internal.Lambda;

import results.ActionResult;
import results.BooleanIntPair;

/**
 * Forwards each received value to the events of the view model.
 */
public final class CameraEventForwarder extends Lambda implements SingleArgFunction {
    public final FragmentCameraViewModel viewModel;

    public CameraEventForwarder(FragmentCameraViewModel currentViewModel) {
        super(1); this.viewModel=currentViewModel;
    }

    @Override
    public Object invoke(Object values) {
        // Every value must be a BooleanIntPair or the cast throws.
        BooleanIntPair it = (BooleanIntPair) values;
        viewModel.events.post(it);
        // Returns the shared unit result because the caller expects a value back.
        return ActionResult.INSTANCE;
    }
}

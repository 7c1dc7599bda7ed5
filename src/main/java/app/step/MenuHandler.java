/*
 * A one-argument function that casts its input to UserVaccineResponse and posts it, with no other
 * work.
 */
package app.step;

import com.zalvavo.bellahealth.data.firebase.entity.UserVaccineResponse;
import com.zalvavo.bellahealth.presentation.stepsystem.StepViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Receives the user's vaccines fetched again after a vaccine submit and publishes them on
 * vaccineState, whose observer closes the progress dialog and moves the flow on by scope.
 */
public final class MenuHandler extends Lambda implements Function1 {
    public final StepViewModel viewModel;

    public MenuHandler(StepViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(Object response) {
        // postValue lets this run off the main thread; observers receive the value later on the
        // main thread, and a later post before then replaces it.
        viewModel.getVaccineState().postValue((UserVaccineResponse) response);
        return Unit.INSTANCE;
    }
}

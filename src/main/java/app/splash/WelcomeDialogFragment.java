/*
 * A one-argument function holding the view model. Each call casts its argument to ReminderResponse
 * and forwards it, so a value of any other type throws ClassCastException.
 */
package app.splash;

import com.zalvavo.bellahealth.data.firebase.entity.ReminderResponse;
import com.zalvavo.bellahealth.presentation.splash.SplashViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Takes the weekly reminder fetched from remote config and posts it to the splash view model's
 * reminder, where ReminderObserver shows the reminder dialog.
 */
public final class WelcomeDialogFragment extends Lambda implements Function1 {
    public final SplashViewModel viewModel;

    public WelcomeDialogFragment(SplashViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(Object reminder) {
        // The fetch completes on a background thread, so the value is posted.
        viewModel.mutableReminder.postValue((ReminderResponse) reminder);
        return Unit.INSTANCE;
    }
}

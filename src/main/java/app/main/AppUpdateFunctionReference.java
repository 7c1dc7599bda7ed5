/*
 * Kotlin function reference bound to a MainActivityViewModel that delivers an AppUpdateItem to its
 * onResultOfAppUpdate handling.
 */
package app.main;

import com.zalvavo.bellahealth.data.firebase.entity.AppUpdateItem;
import com.zalvavo.bellahealth.presentation.main.MainActivityViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class AppUpdateFunctionReference extends FunctionReferenceImpl implements Function1 {
    public AppUpdateFunctionReference(final Object mainActivityViewModel) {
        super(1, mainActivityViewModel, MainActivityViewModel.class, "onResultOfAppUpdate", "onResultOfAppUpdate(Lcom/zalvavo/bellahealth/data/firebase/entity/AppUpdateItem;)V", 0);
    }

    @Override
    public Object invoke(final Object o) {
        final AppUpdateItem appUpdateItem = (AppUpdateItem) o;
        final MainActivityViewModel receiver = (MainActivityViewModel) this.receiver;
        // A null result is dropped, so observers of appUpdateData only see real items. postValue
        // lets this run from a background thread.
        if (appUpdateItem != null) {
            receiver.appUpdateData.postValue(appUpdateItem);
        }
        return Unit.INSTANCE;
    }
}

/*
 * A function that takes the document URL and publishes it to the DocViewModel's mutableDocState. A
 * non-null URL is sent through postSuccess, and a null one becomes an ERROR resource.
 */
package app.ui;

import androidx.lifecycle.MutableLiveData;

import com.zalvavo.bellahealth.presentation.termsandcondition.DocViewModel;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import resource.Resource;
import resource.ResourceStatus;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class DocUrlObserver extends Lambda implements Function1 {
    public final DocViewModel viewModel;

    public DocUrlObserver(DocViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }

    public final Unit invoke(String it) {
        DocViewModel viewModel;
        if(it != null) {
            viewModel = this.viewModel;
            app.maps.Intrinsics.postSuccess(viewModel.mutableDocState, it);
        } else {
            viewModel = this.viewModel;
            MutableLiveData docState = viewModel.mutableDocState;
            Intrinsics.checkNotNullParameter(docState, "<this>");
            // setValue is LiveData's main-thread setter; the ERROR resource carries the null URL
            // as its data.
            docState.setValue(new Resource<>(ResourceStatus.ERROR, it));
        }

        return Unit.INSTANCE;
    }

    /**
     * The entry point for Function1 callers; a non-String argument throws ClassCastException.
     */
    @Override
    public Object invoke(Object value) {
        return this.invoke((String) value);
    }
}

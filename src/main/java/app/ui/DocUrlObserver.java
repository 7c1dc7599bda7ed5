package app.ui;

import androidx.lifecycle.v_2;

import com.zalvavo.bellahealth.presentation.termsandcondition.DocViewModel;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import state.Resource;
import state.ResourceStatus;

import kotlin.jvm.internal.Intrinsics;

import result.ActionResult;

/**
 * Maps the document URL into the view model's state: a URL gives success, null gives an error
 * state.
 */
public final class DocUrlObserver extends Lambda implements Function1 {
    public final DocViewModel viewModel;

    public DocUrlObserver(DocViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }

    public final ActionResult invoke(String it) {
        DocViewModel viewModel;
        if(it != null) {
            viewModel = this.viewModel;
            Intrinsics.postSuccess(viewModel.mutableDocState, it);
        } else {
            viewModel = this.viewModel;
            v_2 docState = viewModel.mutableDocState;
            Intrinsics.checkNotNullParameter(docState, "<this>");
            // Sets the value directly rather than posting, so this path must run on the main
            // thread; the error carries the null URL.
            docState.k(new Resource<>(ResourceStatus.ERROR, it));
        }

        return ActionResult.INSTANCE;
    }

    @Override
    public Object invoke(Object value) {
        return this.invoke((String) value);
    }
}

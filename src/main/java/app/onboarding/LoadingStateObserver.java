/*
 * Observer that turns each non-null Resource update into a call to the fragment's onStepCompleted.
 * It passes false while the status is LOADING and true for any other status. Null updates are
 * ignored.
 */
package app.onboarding;

import androidx.lifecycle.Observer;

import resource.Resource;
import resource.ResourceStatus;

import java.util.Objects;

// updates the fragment based on whether the observed resource is still loading
public final class LoadingStateObserver implements Observer {
    public final BaseFlowFragment fragment;

    public LoadingStateObserver(BaseFlowFragment baseFlowFragment) {
        this.fragment = baseFlowFragment;
    }
    @Override
    public final void onChanged(Object response) {
        if (response != null) {
            // A value that is not a Resource throws ClassCastException here.
            Resource resource = (Resource) response;
            BaseFlowFragment localFragment = fragment;
            int i = BaseFlowFragment.DEFAULT_CODE;
            Objects.requireNonNull(localFragment);
            localFragment.onStepCompleted(!(resource.status == ResourceStatus.LOADING));
        }
    }
}

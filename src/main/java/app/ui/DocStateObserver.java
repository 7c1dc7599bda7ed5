/*
 * An Observer registered for DocFragment's document state that reacts to only one status.
 */
package app.ui;

import androidx.lifecycle.Observer;

import com.zalvavo.bellahealth.presentation.termsandcondition.DocFragment;

import resource.Resource;
import resource.ResourceStatus;

/**
 * Renders the document state of DocFragment: once the document URL has arrived it is loaded into
 * the web view. Loading and error states leave the screen as it is.
 */
public final class DocStateObserver implements Observer<Object> {
    public final DocFragment fragment;

    public DocStateObserver(DocFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        // A null value is dropped before the cast, so a cleared state changes nothing.
        if (value == null) {
            return;
        }
        Resource resource = (Resource) value;
        if (resource.status == ResourceStatus.SUCCESS) {
            // The resource's data is cast to String and used as the URL, so a SUCCESS resource
            // must carry a String. The binding is reached through DocFragment.access$getBinding.
            DocFragment.access$getBinding(fragment).webView.loadUrl((String) resource.data);
        }
    }
}

/*
 * Listens for one value in the account screen's saved state and starts the sign-out path when it
 * appears.
 */
package aboutme;

import androidx.lifecycle.Observer;

import com.zalvavo.bellahealth.presentation.aboutme.MyAccountFragment;

/**
 * Watches "key" in the saved state of the account screen: the delete-account screen leaves
 * "logout" there before popping back, and the account screen then signs the user out.
 */
public final class LogoutResultObserver implements Observer<Object> {
    public final MyAccountFragment fragment;

    public LogoutResultObserver(MyAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        // equals is called on the constant, so null or a value of another type is ignored, and any
        // value other than "logout" does nothing.
        if ("logout".equals(value)) {
            fragment.showLoadingAndCheckSession(true);
        }
    }
}

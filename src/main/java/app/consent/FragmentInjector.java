/*
 * Component contract that injects an OrganizationCodeFragment; BaseFragment calls it once per
 * instance on attach.
 */
package app.consent;

import com.zalvavo.bellahealth.presentation.signup.OrganizationCodeFragment;

public interface FragmentInjector {

    void inject(OrganizationCodeFragment organizationCodeFragment);

}

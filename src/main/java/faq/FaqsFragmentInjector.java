/*
 * Component contract; HiltFaqsFragment calls afterTextChanged with itself to inject a
 * FaqsFragment.
 */
package faq;

import com.zalvavo.bellahealth.presentation.faq.FaqsFragment;

public interface FaqsFragmentInjector {
    void afterTextChanged(FaqsFragment faqsFragment);
}

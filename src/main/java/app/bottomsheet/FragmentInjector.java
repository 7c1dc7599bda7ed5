/*
 * Gives Hilt's component one method that fills StripSheet's injected members.
 */
package app.bottomsheet;

/**
 * HiltPickerSheetB casts its generated component to this type to inject a StripSheet.
 */
public interface FragmentInjector {
    void injectMainFragment(StripSheet stripSheet);
}

/*
 * Injection entry point; HiltFragment casts its generated component to this type to inject a
 * ToolbarFragment.
 */
package ui.toolbar;

public interface FragmentInjector {
   void inject(ToolbarFragment fragment);
}

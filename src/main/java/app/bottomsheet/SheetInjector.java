/*
 * Injection entry point whose one method fills a BookingListSheet's injected members.
 */
package app.bottomsheet;

/**
 * HiltPickerSheetA casts its generated component to this type to inject a BookingListSheet.
 */
public interface SheetInjector {
    void injectSettingsScreen(BookingListSheet bookingListSheet);
}

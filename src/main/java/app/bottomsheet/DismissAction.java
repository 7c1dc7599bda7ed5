/*
 * No-argument Kotlin function that keeps a reference to the drawer sheet it acts on.
 */
package app.bottomsheet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Run when an option of the drawer leads away from it: closes the drawer, then runs the drawer's
 * own callback.
 */
public final class DismissAction implements Function0<Unit> {
    public final DrawerBottomSheetFragment sheet;

    public DismissAction(DrawerBottomSheetFragment sheet) {
        this.sheet = sheet;
    }

    @Override
    public Unit invoke() {
        // The drawer is dismissed first, so its callback runs only after the dismissal has been
        // requested.
        sheet.dismiss();
        sheet.getCallback2().invoke();
        return Unit.INSTANCE;
    }
}

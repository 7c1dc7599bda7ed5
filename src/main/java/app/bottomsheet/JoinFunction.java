/*
 * Kotlin one-argument function object for a clicked row of the booking list sheet; invoke ignores
 * its argument, never touches the sheet and always returns Unit.
 */
package app.bottomsheet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Click on a booking row of the sheet; like the booking list screen, joining from the list does
 * nothing.
 */
public final class JoinFunction extends Lambda implements Function1 {
    public final BookingListSheet sheet;

    public JoinFunction(BookingListSheet sheet) {
        // Arity 1 tells the Kotlin runtime that this lambda takes one argument.
        super(1);
        this.sheet = sheet;
    }

    @Override
    public Object invoke(Object o) {
        return Unit.INSTANCE;
    }
}

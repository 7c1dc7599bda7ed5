/*
 * Kotlin one-argument function given each swipe update; invoke ignores the value and always
 * returns Unit, so a swipe changes nothing here.
 */
package app.bottomsheet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Swipe progress of a row in the booking list sheet; the sheet does not react to it.
 */
public final class SwipeFunction extends Lambda implements Function1 {
    public final BookingListSheet sheet;

    public SwipeFunction(BookingListSheet sheet) {
        super(1);
        this.sheet = sheet;
    }

    @Override
    public Object invoke(Object o) {
        return Unit.INSTANCE;
    }
}

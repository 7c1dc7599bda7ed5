/*
 * True for 500 through 1000 ms inclusive; as the previous bucket claims 500, in the interceptor it
 * only decides 501 to 1000, leaving 1001 and up to ABOVE.
 */
package app.api;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class Range500To1000MsPredicate
    extends Lambda
    implements Function1
{
    public static final Range500To1000MsPredicate INSTANCE = new Range500To1000MsPredicate();

    public Range500To1000MsPredicate() {
        super(1);
    }

    @Override
    public Object invoke(Object i) {
        long longValue = ((Number)i).longValue();
        return 500L <= longValue && longValue < 1001L;
    }
}

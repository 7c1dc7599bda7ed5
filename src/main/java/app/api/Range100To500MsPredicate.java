/*
 * True for 100 through 500 ms inclusive, as 501 is the exclusive bound; because 500 also fits the
 * next bucket, the interceptor checks this one first.
 */
package app.api;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class Range100To500MsPredicate
    extends Lambda
    implements Function1
{
    public static final Range100To500MsPredicate INSTANCE = new Range100To500MsPredicate();

    public Range100To500MsPredicate() {
        super(1);
    }

    @Override
    public Object invoke(Object i) {
        long longValue = ((Number)i).longValue();
        return 100L <= longValue && longValue < 501L;
    }
}

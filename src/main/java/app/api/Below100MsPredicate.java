/*
 * One-argument function singleton returning true when the given number, as a long, is under 100;
 * the interceptor's fastest time bucket.
 */
package app.api;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class Below100MsPredicate
    extends Lambda
    implements Function1
{
    public static final Below100MsPredicate INSTANCE = new Below100MsPredicate();

    public Below100MsPredicate() {
        super(1);
    }

    @Override
    public Object invoke(Object i) { return ((Number)i).longValue() < 100L; }
}

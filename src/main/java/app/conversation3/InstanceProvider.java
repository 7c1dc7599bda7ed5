/*
 * Supplies the function behind ConversationAnalytics.lazyAnalytics: a zero-argument lambda whose
 * invoke returns InstanceHolder.instance.
 */
package app.conversation3;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class InstanceProvider extends Lambda implements Function0 {
    public static final InstanceProvider INSTANCE = new InstanceProvider();

    @Override
    public Object invoke() {
        ConversationAnalytics.InstanceHolder holder = ConversationAnalytics.InstanceHolder.Companion;
        return ConversationAnalytics.InstanceHolder.instance;
    }

    public InstanceProvider() {
        // An arity of 0 matches Function0.
        super(0);
    }
}

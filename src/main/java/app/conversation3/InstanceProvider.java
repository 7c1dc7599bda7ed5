package app.conversation3;

import functions.Producer;
import kotlin.jvm.internal.Lambda;

public final class InstanceProvider extends Lambda implements Producer {
    public static final InstanceProvider INSTANCE = new InstanceProvider();

    @Override
    public Object invoke() {
        ConversationAnalytics.InstanceHolder holder = ConversationAnalytics.InstanceHolder.Companion;
        // Every call returns the same shared instance; reading Companion has no effect.
        return ConversationAnalytics.InstanceHolder.instance;
    }

    public InstanceProvider() {
        super(0);
    }
}

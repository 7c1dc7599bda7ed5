/*
 * Lists the possible test outcomes, each tied to an integer key. NO_SELECTION holds -1 and stands
 * for no choice.
 */
package app.testresult;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum TestOutcome {
    TESTD_POSITIVE(0),
    NOT_POSITIVE_YES_QUARANTINE(1),
    NO_POSITIVE_NO_QUARANTINE(2),
    NO_SELECTION(-1);
    
    public static final Companion Companion = new Companion(null);
    private final int key;

    private TestOutcome(int i) {
        this.key = i;
    }

    public final int getKey() {
        return this.key;
    }

    /**
     * The outcome for key, as Companion.fromKey: unknown keys give NO_SELECTION.
     */
    public static TestOutcome fromValue(int key) {
        return Companion.fromKey(key);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * Checks 0, then 1, then 2. Every other value, such as 5 or -7, falls through to
         * NO_SELECTION, so a constant is always returned and never null.
         */
        public final TestOutcome fromKey(int i) {
            if (i == 0) {
                return TestOutcome.TESTD_POSITIVE;
            }
            if (i != 1) {
                return i != 2 ? TestOutcome.NO_SELECTION : TestOutcome.NO_POSITIVE_NO_QUARANTINE;
            }
            return TestOutcome.NOT_POSITIVE_YES_QUARANTINE;
        }
    }
}

/*
 * Ranks each action 0 for PublishTextAction, subclasses included, and 1 for anything else, and
 * compares ranks only: [link, publishText, navigate] sorts to [publishText, link, navigate] under
 * a stable sort such as List.sort.
 */
package sorting;

import clickactions.ClickAction;
import clickactions.PublishTextAction;

import java.util.Comparator;

/**
 * Orders a click's actions so publishText actions run first, before a link or navigation takes the
 * user out of the conversation; the sort is stable, so other actions keep their order.
 */
public final class ClickActionComparator implements Comparator<ClickAction> {
    public static final ClickActionComparator INSTANCE = new ClickActionComparator();

    @Override
    public int compare(ClickAction first, ClickAction second) {
        return Integer.compare(rank(first), rank(second));
    }

    private static int rank(ClickAction action) {
        return action instanceof PublishTextAction ? 0 : 1;
    }
}

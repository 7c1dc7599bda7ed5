/*
 * A plain ArrayList with no change notification or duplicate check; the screen edits it directly
 * and must clear it itself.
 */
package reminders;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

/**
 * Holds the weekdays picked on the my-notifications screen (lowercase names such as "monday"),
 * so the choice survives a configuration change until the reminder is confirmed or cleared.
 */
public final class NotificationsViewModel extends ViewModel {
    public final ArrayList<String> selectedDays = new ArrayList<>();
}

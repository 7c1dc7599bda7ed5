/*
 * Keeps the action's JSON object itself rather than copies of its fields; toString prints it whole
 * after the class name.
 */
package clickactions;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens a date picker ("datePicker" and "scheduleSlotList" types). The whole action object is
 * kept, because its fields (class, title, minDate, maxDate, dateFormat) are read when clicked.
 */
public class DatePickerAction extends ClickAction {
    public JSONObject json;

    public DatePickerAction(JSONObject actionJson) throws JSONException {
        super(actionJson);
        // The field holds the same object that was passed in, so later changes to actionJson show
        // through json.
        json = actionJson;
    }

    @Override
    public String toString() {
        return DatePickerAction.class.getSimpleName() + " - " + json + "\n";
    }
}

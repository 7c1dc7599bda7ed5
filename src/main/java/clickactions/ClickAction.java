/*
 * Base of the click actions parsed from an element's JSON. The constructor hands the object to
 * Action, each subclass reads its own keys after that, and apply is left empty.
 */
package clickactions;

import app.actions.Action;
import app.callbacks.RequestObserver;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One entry of an element's click "actions" array; its "type" says what a click does.
 */
public abstract class ClickAction extends Action {

    public ClickAction(JSONObject actionJson) throws JSONException {
        super(actionJson);
    }

    /**
     * Click actions are not rendered, so a view builder has nothing to visit here; they are run
     * by the builder's dispatchActions when their element is clicked.
     */
    @Override
    public void apply(RequestObserver callbacks) {
    }
}

/*
 * Abstract base for message content elements, each an Action built from its JSON object.
 */
package app.message.elements;

import org.json.JSONException;
import org.json.JSONObject;

import app.actions.Action;

/**
 * 
 *         Abstract content element
 */
public abstract class ContentElement extends Action {

	public ContentElement(JSONObject element) throws JSONException {
		super(element);
	}

}

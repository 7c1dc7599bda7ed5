/*
 * Builds a clickable action from JSON. The constructor reads the optional click object, keeps its
 * metadata array, and turns each entry of its actions array into a typed ClickAction. The
 * resulting list is sorted with a shared static comparator. Parsing is all-or-nothing: an unknown
 * type or a JSON error leaves actions null rather than partly filled. getPrimaryActionType then
 * reduces the parsed list to the label link, button or an empty string for callers.
 */
package app.actions;

import clickactions.ClickAction;
import clickactions.LinkAction;
import clickactions.NavigateAction;
import clickactions.DatePickerAction;
import clickactions.PublishTextAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sorting.ClickActionComparator;

public abstract class ClickTarget extends TooltipAction {
    /**
     * Null when click or click.actions is absent, or when any entry fails to parse; otherwise
     * holds every entry, sorted by actionComparator.
     */
    public List<ClickAction> actions;
    public JSONArray metadata;

    public ClickTarget(JSONObject actionJson) throws JSONException {
        super(actionJson);
        JSONObject click = actionJson.optJSONObject("click");

        if (click != null) {
            metadata = click.optJSONArray("metadata");
            JSONArray actionsJson = click.optJSONArray("actions");

            if (actionsJson != null) {
                actions = parseActions(actionsJson, metadata);
                // Sorting happens only for two or more entries, and a null list from parseActions
                // is left as it is.
                if (actions != null && actions.size() > 1) {
                    Collections.sort(actions, actionComparator);
                }
            }
        }
    }

    /**
     * Maps each entry's type to a ClickAction subclass, and only publishText receives the shared
     * metadata. An entry that is not an object, or that lacks type, throws JSONException, which is
     * logged and turned into a null result.
     */
    private static List<ClickAction> parseActions(JSONArray actionsJson, JSONArray metadata) {
        try {
            List<ClickAction> parsed = new ArrayList<>();
            for (int i = 0; i < actionsJson.length(); i++) {
                JSONObject json = actionsJson.getJSONObject(i);
                String type = json.getString("type");
                ClickAction action;
                switch (type) {
                    case "link":
                        action = new LinkAction(json);
                        break;
                    case "navigate":
                        action = new NavigateAction(json);
                        break;
                    case "publishText":
                        action = new PublishTextAction(json, metadata);
                        break;
                    case "datePicker":
                    // datePicker and scheduleSlotList both build a DatePickerAction.
                    case "scheduleSlotList":
                        action = new DatePickerAction(json);
                        break;
                    default:
                        // an unknown action type drops the whole list
                        return null;
                }
                parsed.add(action);
            }
            return parsed;
        } catch (JSONException e) {
            Logger.error("ActionParser", "parse: error parsing action. Return null " + e);
            return null;
        }
    }

    /**
     * Linear scan comparing each action's type with equals. It expects actions to be non-null,
     * which getPrimaryActionType checks before calling it.
     */
    public final boolean hasActionType(String type) {
        for (int i = 0; i < actions.size(); i++) {
            if (actions.get(i).type.equals(type)) {
                return true;
            }
        }

        return false;
    }

    public String getPrimaryActionType() {
        if (actions == null || actions.size() <= 0) {
            return "";
        }

        // The order gives link precedence: a list holding both navigate and publishText reports
        // link, not button.
        if (hasActionType("link") || hasActionType("navigate")) {
            return "link";
        }

        if (hasActionType("publishText")) {
            return "button";
        }

        return "";
    }

    /**
     * Static and shared by all instances; each constructor sorts with whatever comparator this
     * field holds at that moment.
     */
    public static Comparator<ClickAction> actionComparator = ClickActionComparator.INSTANCE;

}

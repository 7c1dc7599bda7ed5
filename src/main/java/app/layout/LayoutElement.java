/*
 * Layout container that reads its children from "elements", then reads optional border, borderLine
 * and percentages settings, and reports itself through onConversationEvent. Any exception while
 * reading these settings is logged and leaves the defaults: an empty border, borderLine true, and
 * whatever percentages were added before the failure.
 */
package app.layout;

import app.actions.Action;
import app.callbacks.RequestObserver;

import logging.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LayoutElement extends ContainerLayout
{

    public boolean isVertical;
    public String border;
    public boolean borderLine;
    public List<Integer> percentages;

    public LayoutElement(JSONObject json)
        throws JSONException
    {
        super(json, null);
        border = "";
        borderLine = true;
        percentages = new ArrayList<Integer>();
        // This runs outside the try, so an exception here propagates to the caller instead of
        // being logged.
        isVertical = type.equals("vertical");
        try
        {
            if (json.has("border")) {
                border = json.getString("border");
            }
            if (json.has("borderLine")) {
                borderLine = json.getBoolean("borderLine");
            }
            if (json.has("percentages")) {
                parsePercentages(json);
            }
        }
        catch (Exception ex){
            Logger.error("LayoutElement", "Failed to parse layout element " + ex);
        }
    }

    @Override
    public void apply(RequestObserver requestobserver)
    {
        requestobserver.onConversationEvent(this);
    }

    @Override
    public String toString()
    {
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append((new StringBuilder()).append(LayoutElement.class.getSimpleName()).append("{\n").toString());
        stringbuilder.append("Elements[\n");
        if (elements != null)
        {
            Iterator itr = elements.iterator();
            do
            {
                if (!itr.hasNext())
                    break;
                Action action = (Action)itr.next();
                stringbuilder.append(action.toString());
            } while (true);
        }
        stringbuilder.append("]\n");
        stringbuilder.append("}\n");
        return stringbuilder.toString();
    }

    public final void parsePercentages(JSONObject json)
        throws JSONException
    {
        JSONArray percentageJsonArray = json.getJSONArray("percentages");
        if (percentageJsonArray.length() > 0)
        {
            int i = 0;
            for (int j = 0; j < percentageJsonArray.length(); j++)
            {
                // Each entry is cast to Integer, so a value such as 33.5 throws
                // ClassCastException, which the constructor catches and logs.
                int k = ((Integer)percentageJsonArray.get(j)).intValue();
                percentages.add(Integer.valueOf(k));
                i += k;
            }

            // Example: with three elements and [40], the total is 40, so the missing 60 is split
            // as 60/2 = 30, giving [40, 30, 30]. Integer division can leave the total short, as
            // [0] with four elements gives three 33s.
            if (i < 100 && elements.size() != percentages.size())
            {
                // Spread the missing share evenly over the elements without a percentage
                int l = 100 - i;
                int i1 = elements.size() - percentages.size();
                for (int j1 = 0; j1 < i1; j1++)
                {
                    Integer integer = Integer.valueOf(l / i1);
                    percentages.add(integer);
                }

            } else
            if (i < 100)
            {
                // Give the missing share to the last element
                int i1 = ((Integer)percentages.get(-1 + percentages.size())).intValue();
                List<Integer> list = percentages;
                // Reached only when every element already has a percentage. For example, [30, 50]
                // sums to 80, so the last share becomes 50 + 20 = 70; a total of 100 or more is
                // left unchanged.
                int k1 = i1 + (100 - i);
                list.set(-1 + percentages.size(), Integer.valueOf(k1));
                return;
            }
        }
    }
}

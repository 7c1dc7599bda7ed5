/*
 * Grid container whose type decides both parsing and dispatch. Type 1 reads children from
 * "replies" and itemsPerRow (default 5) into spacing, while other types read "elements" and
 * padding (default 0). apply sends type 0 to onDialogEvent and every other type to onDialogChange,
 * and toString describes only type 0.
 */
package app.layout;

import app.actions.Action;
import app.callbacks.RequestObserver;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class GridLayout
    extends ContainerLayout
{
    public final int type;
    /**
     * Holds padding or items per row depending on type.
     */
    public int    spacing;

    public GridLayout(JSONObject json, int horizontal)
        throws JSONException
    {
        // The key must be chosen before super runs, so it is computed inline; null makes the
        // parent fall back to "elements".
        super(json, horizontal == 1 ? "replies" : null);
        type = horizontal;
        if (horizontal != 1) {
            spacing = json.optInt("padding", 0);
        } else {
            spacing = json.optInt("itemsPerRow", 5);
        }
    }

    @Override
    public void apply(RequestObserver requestobserver)
    {
        switch (type) {
            case 0: 
                requestobserver.onDialogEvent(this);
                break;

            default:
                requestobserver.onDialogChange(this);
                break;
        }
    }

    @Override
    public String toString()
    {
        switch (type) {
            default:
                return null;

            case 0: // '\0'
                StringBuilder stringbuilder = new StringBuilder();
                stringbuilder.append((new StringBuilder()).append(GridLayout.class.getSimpleName()).append("{\n").toString());
                stringbuilder.append("Elements[\n");
                if (elements != null)
                {
                    // Children are appended back to back, with no separator beyond what their own
                    // toString adds.
                    Iterator iterator = elements.iterator();
                    do
                    {
                        if (!iterator.hasNext())
                            break;
                        Action action = (Action)iterator.next();
                        stringbuilder.append(action.toString());
                    } while (true);
                }
                stringbuilder.append("]\n");
                stringbuilder.append("}\n");
                return stringbuilder.toString();
        }
    }
}

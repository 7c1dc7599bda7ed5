/*
 * Forwards every marker tap to the view builder visitor, which runs the action list for the click
 * target given at construction. The listener keeps no state besides these three references.
 */
package app.maps;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.List;

import app.actions.ClickTarget;
import app.structuredcontent.BaseViewBuilderVisitor;

/**
 * A tap on the marker of a structured content map runs the map element's actions, as a tap on the
 * map itself does.
 */
public final class MapActionListener implements GoogleMap.OnMarkerClickListener {
    public final BaseViewBuilderVisitor visitor;
    public final List actions;
    public final ClickTarget target;

    public MapActionListener(BaseViewBuilderVisitor visitor, List actions, ClickTarget target) {
        this.visitor = visitor;
        this.actions = actions;
        this.target = target;
    }

    /**
     * Returns true: the tap is consumed, so the map does not also center on the marker or open its
     * info window.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // The same actions and target are dispatched on every tap; which marker was tapped is
        // never looked at.
        visitor.dispatchActions(actions, target);
        return true;
    }
}

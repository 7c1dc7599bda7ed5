/*
 * Draws a single location element once the Google map is ready. It initializes the Maps SDK, shows
 * a normal map without zoom controls, places a titled marker at the element's coordinates and
 * centers the camera there at a resource-defined zoom. When the element carries click actions, the
 * same action list is wired to both the map's frame and the marker. The element's tooltip becomes
 * the map's content description.
 */
package app.structuredcontent;

import android.widget.FrameLayout;

import com.bella.bellahealth.R;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;
import java.util.Objects;

import clickactions.ClickAction;
import chat.structured.element.LocationElement;
import app.maps.MapActionListener;
import app.messaging.MessageActionClickListener;

public final class MapReadyCallback implements OnMapReadyCallback {
    /**
     * Visitor whose context supplies resources and which is handed to both click listeners.
     */
    public final ViewBuilderVisitor owner;
    public final LocationElement item;
    public final MapView mapView;

    public MapReadyCallback(ViewBuilderVisitor messagesAdapter, LocationElement mapElement, MapView mapView) {
        this.owner = messagesAdapter;
        this.item = mapElement;
        this.mapView = mapView;
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        ViewBuilderVisitor messagesAdapter = this.owner;
        LocationElement mapElement = this.item;
        FrameLayout frameLayout = this.mapView;

        // Initialization comes before CameraUpdateFactory is used below, since that factory needs
        // the Maps SDK initialized.
        MapsInitializer.initialize(messagesAdapter.context.getApplicationContext());

        // 1 is GoogleMap.MAP_TYPE_NORMAL.
        googleMap.setMapType(1);
        UiSettings uiSettings = googleMap.getUiSettings();

        Objects.requireNonNull(uiSettings);
        uiSettings.setZoomControlsEnabled(false);
        LatLng latLng = new LatLng(mapElement.latitude, mapElement.longitude);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        Marker marker = googleMap.addMarker(markerOptions);
        String title = frameLayout.getResources().getString(R.string.lp_accessibility_sc_destination);

        Objects.requireNonNull(marker);
        marker.setTitle(title);
        // The integer resource is widened to float; for example, 15 becomes 15.0f for
        // newLatLngZoom.
        float zoom = messagesAdapter.context.getResources().getInteger(R.integer.structured_content_map_zoom);
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, zoom);

        googleMap.moveCamera(cameraUpdate);
        List<ClickAction> children = mapElement.actions;
        // With null actions the map and marker still show, but neither reacts to clicks.
        if (children != null) {
            frameLayout.setOnClickListener(new MessageActionClickListener(messagesAdapter, children, mapElement));

            MapActionListener onMarkerClickListener = new MapActionListener(messagesAdapter, children, mapElement);
            googleMap.setOnMarkerClickListener(onMarkerClickListener);
        }

        String label = mapElement.tooltip;
        googleMap.setContentDescription(label);
    }
}

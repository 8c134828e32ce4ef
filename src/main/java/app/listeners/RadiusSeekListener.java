/*
 * Serves as the DiscreteSeekBar number transformer for NearestMetroStations: each value the bar
 * passes in is saved as the screen's radius and shown in its distance label.
 */
package app.listeners;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import app.common.ActivityHelper;
import lanrotra.livetrainstatus.NearestMetroStations;

public class RadiusSeekListener extends DiscreteSeekBar.NumericTransformer {
    public final NearestMetroStations stations;

    public RadiusSeekListener(NearestMetroStations nearestMetroStations) {
        this.stations = nearestMetroStations;
    }

    // shows the chosen radius and passes the value through unchanged
    @Override
    public int transform(int value) {
        // Saved first, because the label text reads the radius back from stations.
        stations.radius = value;
        stations.distanceText.setText(ActivityHelper
                .newBuilder("Station Radius :- ")
                .append(stations.radius).append(" KMs").toString());
        return value;
    }
}

package app.listeners;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import c.b.a.a.a_2;
import lanrotra.livetrainstatus.NearestMetroStations;

/**
 * Listener for the radius seek bar on the nearest-metro screen.
 */
public class RadiusSeekListener extends DiscreteSeekBar.c_2 {
    public final NearestMetroStations stations;

    public RadiusSeekListener(NearestMetroStations nearestMetroStations) {
        this.stations = nearestMetroStations;
    }

    // shows the chosen radius and passes the value through unchanged
    @Override
    public int a(int value) {
        stations.radius = value;
        stations.distanceText.setText(a_2
                .a("Station Radius :- ")
                .append(stations.radius).append(" KMs").toString());
        return value;
    }
}

/*
 * Displays one seat layout image. onCreate reads the drawable resource id from the "img" argument
 * and onCreateView sets it on the ImageView.
 */
package app.home.nav;

import android.support.v4.app.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import lanrotra.livetrainstatus.R;

public class SeatMapFragment extends Fragment {

    public ImageView seatImage;
    public int img;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getInt returns 0 when "img" is absent. The arguments bundle itself must exist or
        // this throws.
        this.img = getArguments().getInt("img");
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_seat_map, container, false);
        this.seatImage = (ImageView) view.findViewById(R.id.img);
        this.seatImage.setImageResource(this.img);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

}

package app.home.nav;

import a.b.h.a.j_2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import lanrotra.livetrainstatus.R;

/**
 * Shows a single seat map image whose drawable resource id is passed in the "img" argument.
 */
public class SeatMapFragment extends j_2 {

    public ImageView seatImage;
    public int img;

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
        // A missing "img" key yields 0, which is not a valid resource id for setImageResource.
        this.img = this.i_3.getInt("img");
    }

    @Override
    public void O() {
        I = true;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_seat_map, container, false);
        this.seatImage = (ImageView) view.findViewById(R.id.img);
        this.seatImage.setImageResource(this.img);
        return view;
    }

    @Override
    public void a(Context context) {
        super.a(context);
    }

}

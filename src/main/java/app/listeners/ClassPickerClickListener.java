package app.listeners;

import android.view.View;

import lanrotra.livetrainstatus.AddTrainDetails;
import lanrotra.livetrainstatus.R;

/**
 * Shows a list dialog for choosing the travel class.
 */
public class ClassPickerClickListener implements View.OnClickListener {

    public final AddTrainDetails details;

    public ClassPickerClickListener(AddTrainDetails addTrainDetails) {
        details = addTrainDetails;
    }

    @Override
    public void onClick(View arg0) {

        // A dialog builder bound to the details screen.
        a.b.i.a.n.a_2 ob = new a.b.i.a.n.a_2(details);
        String selectclass = details.getResources().getString(R.string.select_class);

        // The dialog title comes from the select_class string.
        ob.a_5.f = selectclass;
        // The choice handler reads back from this listener's details screen.
        ob.a(AddTrainDetails.getClassOptions(details), new ClassChoiceListener(this));
        ob.b();

    }

}

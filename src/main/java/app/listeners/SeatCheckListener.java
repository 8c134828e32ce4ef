/*
 * Keeps the adapter's selected passengers in step with one row's checkbox. Checking adds the
 * passenger at this position, and unchecking removes it.
 */
package app.listeners;

import android.widget.CompoundButton;

import lanrotra.livetrainstatus.SelectPessenger;

public class SeatCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SelectPessenger.PassengerAdapter adapter;
    /**
     * A fixed index into adapter.passengers that is read on every change, so it must still name
     * the same passenger when the box toggles.
     */
    public final int position;

    public SeatCheckListener(SelectPessenger.PassengerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            adapter.selectedPassengers.add(adapter.passengers.get(position));
        } else {
            adapter.selectedPassengers.remove(adapter.passengers.get(position));
        }
    }
}

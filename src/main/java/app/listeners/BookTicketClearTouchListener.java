/*
 * Clears the booking screen's username field when a press lands on the field's right-hand compound
 * drawable, so that icon works as a clear button; other touches pass on to the field.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import lanrotra.livetrainstatus.BookTicket;

public class BookTicketClearTouchListener implements View.OnTouchListener {
    public final BookTicket ticket;

    public BookTicketClearTouchListener(BookTicket ticket) {
        this.ticket = ticket;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the initial press is checked; move and up events return false so the field handles
        // them as usual.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Touches left of the right-hand drawable do not clear the field
            if (event.getX() < ticket.usernameField.getWidth()
                    - ticket.usernameField.getCompoundDrawables()[2].getBounds().width()) {
                return false;
            }
            // Returning true consumes the press, so the field's own touch handling does not also
            // see it.
            ticket.usernameField.getText().clear();
            return true;
        }
        return false;
    }
}

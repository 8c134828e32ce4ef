package app.home.nav;

import android.content.Intent;
import android.view.View;

import lanrotra.livetrainstatus.BookTicketWebView;

// Click listener for the "Book Ticket" button. Opens the ticket-booking
// web view without storing the intent in the fragment's intent field.
public class BookTicketOpener implements View.OnClickListener {
    public final MainMenuFragment fragment;

    public BookTicketOpener(MainMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The intent is built inline, so fragment.intent keeps whatever an earlier opener stored
        // there.
        fragment.startActivity(new Intent(fragment.context, BookTicketWebView.class));
    }
}

/*
 * Shows a feedback form whose purpose is picked by the "title_no" intent extra: "1", "2" or "3"
 * choose the toolbar title and message hint, and any other value leaves the title "" with the
 * layout's default hint. Touch listeners and the submit click listener each receive this activity.
 * sendFeedback then packs the title and three field values into an ANRequest.PostRequestBuilder and passes a
 * FormSubmitCallback to build().getAsJSONObject.
 */
package lanrotra.livetrainstatus;

import android.support.v7.app.AppCompatActivity;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import app.common.ActivityHelper;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;

import app.listeners.ClearFieldTouchListener;
import app.listeners.ClearSecondFieldTouchListener;
import app.listeners.FormClearTouchListener;
import app.listeners.FormSubmitClickListener;
import app.listeners.FormSubmitCallback;

public class Form extends AppCompatActivity {

	public EditText nameField;
	public EditText emailField;
	public EditText messageField;
	public TextView submitButton;
	public TextInputLayout messageLayout;
	public String titleText = "";

	public Form() {

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_form);

		// Read once and used twice, for the title here and for the hint below, so both branches
		// must keep the same codes.
		String titleNo = getIntent().getStringExtra("title_no");
		if (titleNo.equalsIgnoreCase("1"))
			titleText = getResources().getString(R.string.report_bug);
		else if (titleNo.equalsIgnoreCase("2"))
			titleText = getResources().getString(R.string.suggest_feature);
		else if (titleNo.equalsIgnoreCase("3"))
			titleText = getResources().getString(R.string.support_feedback);

		// Set toolbar back button
		final Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
		ActivityHelper.setupToolbar(this, mToolbar, true, true).setTitle(titleText);

		nameField = (EditText) findViewById(R.id.name);
		emailField = (EditText) findViewById(R.id.email_phn);
		messageField = (EditText) findViewById(R.id.msg);

		nameField.setOnTouchListener(new ClearFieldTouchListener(this));
		emailField.setOnTouchListener(new ClearSecondFieldTouchListener(this));
		messageField.setOnTouchListener(new FormClearTouchListener(this));

		messageLayout = (TextInputLayout) findViewById(R.id.msg_til);

		if (titleNo.equalsIgnoreCase("1"))
			messageLayout.setHint(getResources().getString(R.string.hint_report_bug));
		else if (titleNo.equalsIgnoreCase("2"))
			messageLayout.setHint(getResources().getString(R.string.hint_suggest_feature));
		else if (titleNo.equalsIgnoreCase("3"))
			messageLayout.setHint(getResources().getString(R.string.hint_support_feedback));

		submitButton = (TextView) findViewById(R.id.submit);
		submitButton.setOnClickListener(new FormSubmitClickListener(this));
	}

	/**
	 * Puts the four values into the request with addBodyParameter under the keys "title", "name", "email_phn"
	 * and "msg", calls setPriority(Priority.IMMEDIATE), and hands the FormSubmitCallback for this
	 * activity to build().getAsJSONObject.
	 */
	public final void sendFeedback(String title, String name, String emailPhone,
			String message) {

		ANRequest.PostRequestBuilder request = new ANRequest.PostRequestBuilder(getSharedPreferences("lanrotra.livetrainstatus", MODE_PRIVATE).getString("link_form", "https://www.mailer.example/indian_railway/send_mail.php"));
		request.addBodyParameter("title", title);
		request.addBodyParameter("name", name);
		request.addBodyParameter("email_phn", emailPhone);
		request.addBodyParameter("msg", message);
		request.setPriority(Priority.IMMEDIATE);
		request.build().getAsJSONObject(new FormSubmitCallback(this));



	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar home button closes the form without sending anything.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}

/*
 * Collects one passenger's details in a form and saves them in the app's private shared
 * preferences as a numbered record. The picker fields for ID card type, gender, senior, berth
 * preference and meal get listeners that are given this activity. Those listeners can reach its
 * option arrays and fields through the static accessors at the end. Name, age and ID number are
 * typed in directly. On submit, name and age are checked, the stored passenger_count is raised by
 * one, and every field's text is serialized as a list under the key "passenger" plus that count
 * before the screen closes.
 */
package lanrotra.livetrainstatus;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.common.ActivityHelper;
import app.common.ObjectSerializer;
import es.dmoral.toasty.Toasty;

import app.listeners.AppMainActivity;
import app.listeners.GenderClickListener;
import app.listeners.IdCardClickListener;
import app.listeners.PassengerBirthPrefClickListener;
import app.listeners.PassengerMealClickListener;
import app.listeners.SeniorPickerClickListener;

import java.util.ArrayList;

public class AddPessanger extends AppMainActivity {
    public CharSequence[] berthOptions = { "No Preference", "LOWER", "MIDDLE",
            "UPPER", "SIDE LOWER", "SIDE UPPER" };
    public CharSequence[] genderOptions = { "Male", "Female", "TransGender" };
    public CharSequence[] idTypeOptions = { "Select ID Card Type",
            "Driving Licence", "Passport", "PAN Card", "Voter ID-Card",
            "Govt Issued ID-Card", "Student ID-Card", "Bank Passbook",
            "Credit card with Photo", "Aadhaar ID" };
    public CharSequence[] mealOptions = { "Veg", "Non-Veg" };
    public CharSequence[] seniorOptions = { "No", "Yes" };
    public EditText age;
    public EditText birth;
    public EditText cardType;
    public EditText gender;
    public EditText idNo;
    public EditText meal;
    public EditText name;
    /**
     * Uses the same preference file name as BookTicket and AddTrainDetails, so the passenger
     * records and their count sit beside the saved journey details.
     */
    public SharedPreferences prefs;
    public EditText senior;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_pessenger);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ActivityHelper.setupToolbar(this, toolbar, true, true).setTitle(getResources().getString(R.string.select_passenger));
        this.prefs = getSharedPreferences("lanrotra.livetrainstatus", MODE_PRIVATE);
        this.cardType = (EditText) findViewById(R.id.cardtype);
        // Each picker listener is built with this activity so it can use the static accessors
        // below.
        this.cardType.setOnClickListener(new IdCardClickListener(this));
        this.gender = (EditText) findViewById(R.id.gender);
        this.gender.setOnClickListener(new GenderClickListener(this));
        this.senior = (EditText) findViewById(R.id.senior);
        this.senior.setOnClickListener(new SeniorPickerClickListener(this));
        this.birth = (EditText) findViewById(R.id.birth);
        this.birth.setOnClickListener(new PassengerBirthPrefClickListener(this));
        this.meal = (EditText) findViewById(R.id.meal);
        this.meal.setOnClickListener(new PassengerMealClickListener(this));
        this.name = (EditText) findViewById(R.id.name);
        this.age = (EditText) findViewById(R.id.age);
        this.idNo = (EditText) findViewById(R.id.idno);
    }

    public void submit(View view) {
        String age = this.age.getText().toString().trim();
        String name = this.name.getText().toString().trim();
        // Text that does not parse as an int, including an empty field, is replaced by "0". The
        // range check below then cannot throw, and it rejects the entry as too young.
        try {
            Integer.valueOf(age).intValue();
        } catch (Exception e) {
            age = "0";
        }
        // Examples: "4" and "abc" (which becomes 0) are rejected, while "5" and "125" pass. An
        // empty name is rejected whatever the age.
        if (age.isEmpty() || Integer.valueOf(age).intValue() < 5 || Integer.valueOf(age).intValue() > 125 || name.isEmpty()) {
            this.age.setError("Please enter a valid name and age. Age must be between 5 and 125 years !");
            Toasty.warning(this, getResources().getString(R.string.toast_valid_name_age), Toast.LENGTH_LONG).show();
            return;
        }
        // The count is raised and committed first, so the two reads that follow see the new
        // record's number. With no earlier count the first passenger becomes 1 and is stored under
        // "passenger1".
        this.prefs.edit().putInt("passenger_count", this.prefs.getInt("passenger_count", 0) + 1).commit();
        // Record layout by index: 0 number, 1 name, 2 age, 3 gender, 4 meal, 5 berth-preference
        // text, 6 senior, 7 card type, 8 ID number.
        ArrayList arrayList = new ArrayList();
        arrayList.add(String.valueOf(this.prefs.getInt("passenger_count", 0)));
        arrayList.add(this.name.getText().toString().trim());
        // Age is read again from the field, so the stored value is the trimmed text the user
        // typed, never the "0" fallback; passing validation means this text parses.
        arrayList.add(this.age.getText().toString().trim());
        arrayList.add(this.gender.getText().toString().trim());
        arrayList.add(this.meal.getText().toString().trim());
        arrayList.add(this.birth.getText().toString().trim());
        arrayList.add(this.senior.getText().toString().trim());
        arrayList.add(this.cardType.getText().toString().trim());
        arrayList.add(this.idNo.getText().toString().trim());
        try {
            this.prefs.edit().putString("passenger" + this.prefs.getInt("passenger_count", 0), ObjectSerializer.serialize(arrayList)).commit();
        } catch (Exception e2) {
        }
        finish();
    }

    /**
     * These static accessors give the picker listeners this activity's option arrays and the
     * fields they fill in.
     */
    public static CharSequence[] getIdTypeOptions(AddPessanger activity) {
        return activity.idTypeOptions;
    }

    public static EditText getCardType(AddPessanger activity) {
        return activity.cardType;
    }

    public static CharSequence[] getGenderOptions(AddPessanger activity) {
        return activity.genderOptions;
    }

    public static EditText getGender(AddPessanger activity) {
        return activity.gender;
    }

    public static CharSequence[] getSeniorOptions(AddPessanger activity) {
        return activity.seniorOptions;
    }

    public static EditText getSenior(AddPessanger activity) {
        return activity.senior;
    }

    public static CharSequence[] getBerthOptions(AddPessanger activity) {
        return activity.berthOptions;
    }

    public static EditText getBirth(AddPessanger activity) {
        return activity.birth;
    }

    public static CharSequence[] getMealOptions(AddPessanger activity) {
        return activity.mealOptions;
    }

    public static EditText getMeal(AddPessanger activity) {
        return activity.meal;
    }
}

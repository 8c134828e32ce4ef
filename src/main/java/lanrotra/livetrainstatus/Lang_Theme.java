/*
 * Screen for choosing a light or dark theme and confirming the choice. It loads the app's private
 * preferences file, shows the light tick and hides the dark one. It then attaches three click
 * listeners, each built with this activity. The static getters give those listeners the tick views
 * and preferences.
 */
package lanrotra.livetrainstatus;

import android.support.v7.app.AppCompatActivity;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.listeners.ThemeChangeClick;
import app.listeners.ThemeHideClick;
import app.listeners.ThemeShowClick;

public class Lang_Theme extends AppCompatActivity {

    public ImageView lightTick, darkTick;
    public LinearLayout lightLayout, darkLayout, confirmLayout;
    /**
     * Same preferences file name that LiveStatus opens, so both screens share stored values.
     */
    public SharedPreferences preferences;
    public Configuration configuration;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lang_theme);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Non-null here because setSupportActionBar has just installed the toolbar.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));

        //Initialise Preference
        preferences = getSharedPreferences("lanrotra.livetrainstatus", MODE_PRIVATE);

        //Initialise Configuration
        configuration = getBaseContext().getResources().getConfiguration();

        //LIGHT & DARK THEME OPTIONS
        confirmLayout = (LinearLayout) findViewById(R.id.ll_confirm);
        lightLayout = (LinearLayout) findViewById(R.id.ll_light);
        darkLayout = (LinearLayout) findViewById(R.id.ll_dark);

        //TICKS
        lightTick = (ImageView) findViewById(R.id.tick_light);
        darkTick = (ImageView) findViewById(R.id.tick_dark);

        //LIGHT THEME TICK VISIBLE BY DEFAULT
        lightTick.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the tick's space, so the row layout does not shift when
        // ticks swap.
        darkTick.setVisibility(View.INVISIBLE);

        //Setting On Click Listeners
        lightLayout.setOnClickListener(new ThemeShowClick(this));

        darkLayout.setOnClickListener(new ThemeHideClick(this));

        confirmLayout.setOnClickListener(new ThemeChangeClick(this));

    }

    /**
     * Return the field as it stands, which is null before onCreate has run.
     */
    public static ImageView getLightTick(Lang_Theme lang_theme) {
        return lang_theme.lightTick;
    }

    public static ImageView getDarkTick(Lang_Theme lang_theme) {
        return lang_theme.darkTick;
    }

    public static SharedPreferences getPreferences(Lang_Theme lang_theme) {
        return lang_theme.preferences;
    }

}

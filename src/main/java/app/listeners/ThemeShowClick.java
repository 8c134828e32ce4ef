/*
 * Marks light as the pending theme choice by showing the light tick and hiding the dark one.
 * ThemeChangeClick later reads these ticks.
 */
package app.listeners;

import android.view.View;

import lanrotra.livetrainstatus.Lang_Theme;

public class ThemeShowClick implements View.OnClickListener {

    public final Lang_Theme theme;

    public ThemeShowClick(Lang_Theme origin) {
        this.theme = origin;
    }

    @Override
    public void onClick(View v) {
        Lang_Theme.getLightTick(theme).setVisibility(View.VISIBLE);
        Lang_Theme.getDarkTick(theme).setVisibility(View.INVISIBLE);
    }
}

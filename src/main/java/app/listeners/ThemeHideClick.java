/*
 * Marks dark as the pending theme choice by hiding the light tick and showing the dark one.
 * ThemeChangeClick later reads these ticks.
 */
package app.listeners;

import android.view.View;

import lanrotra.livetrainstatus.Lang_Theme;

public class ThemeHideClick implements View.OnClickListener {

    public final Lang_Theme theme;

    public ThemeHideClick(Lang_Theme origin) {
        this.theme = origin;
    }

    @Override
    public void onClick(View v) {
        Lang_Theme.getLightTick(theme).setVisibility(View.INVISIBLE);
        Lang_Theme.getDarkTick(theme).setVisibility(View.VISIBLE);
    }
}

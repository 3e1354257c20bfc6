package org.pridevex.libretorrent.appusage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings. IsFirstTimeLoading is "False" on a fresh install, which shows the
 * intro; SecondFragment stores "True" once the intro is done.
 */
public class Preferances
{
    private static final String PREFS_NAME = "app_prefs";
    private static final String IS_FIRST_TIME_LOADING = "IsFirstTimeLoading";
    private SharedPreferences sharedPreferences;

    public Preferances(Context context)
    {
        sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getIsFirstTimeLoading()
    {
        return sharedPreferences.getString(IS_FIRST_TIME_LOADING, "False");
    }

    public void setIsFirstTimeLoading(String isFirstTimeLoading)
    {
        sharedPreferences.edit().putString(IS_FIRST_TIME_LOADING, isFirstTimeLoading).apply();
    }
}

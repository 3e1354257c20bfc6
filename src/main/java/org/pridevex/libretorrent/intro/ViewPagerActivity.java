/*
 * Entry activity for the intro: it shows the fragment pager only while the first-launch preference
 * is unset or "False". Otherwise it forwards to SkipActivity and finishes.
 */
package org.pridevex.libretorrent.intro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;

import org.pridevex.libretorrent.R;
import org.pridevex.libretorrent.appusage.ConnectionDetector;
import org.pridevex.libretorrent.appusage.Preferances;
import org.pridevex.libretorrent.gateway.FbKeys;
import org.pridevex.libretorrent.mainclass.SkipActivity;

public class ViewPagerActivity extends AppCompatActivity {

    /**
     * Static so that the static next_fragment can reach the pager. It is assigned only in the
     * first-launch branch of onCreate.
     */
    static ConnectionDetector connection;
    static ViewPager viewPager;
    Activity activity;
    ViewPagerAdapter adapter;
    Preferances sharedPrefs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager);
        activity = this;
        connection = new ConnectionDetector(this);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(FbKeys.FbTestKey) ;
        sharedPrefs = new Preferances(this);
        // A stored "False", " " or "" shows the pager. Any other value, such as the "True" written
        // by SecondFragment, skips the intro.
        if(sharedPrefs.getIsFirstTimeLoading().equals("False") || sharedPrefs.getIsFirstTimeLoading().equals(" ") || sharedPrefs.getIsFirstTimeLoading().equals("") ) {

            viewPager = findViewById(R.id.viewpager);
            adapter = new ViewPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(adapter);
        }
        else{
            startActivity(new Intent(this, SkipActivity.class));
            // Finishing removes this activity, so Back from SkipActivity does not return to it.
            finish();
        }
    }

    /**
     * Moves the pager forward one page. It requires viewPager to have been set by onCreate's
     * first-launch branch.
     */
    public static void next_fragment(View view){
        viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
    }
}

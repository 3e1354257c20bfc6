/*
 * Last intro page: its next button records that the intro has been seen and then opens
 * SkipActivity. Like the skip page, it goes through InterstitialAds only when online and no ad is
 * loading.
 */
package org.pridevex.libretorrent.intro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;

import org.pridevex.libretorrent.R;
import org.pridevex.libretorrent.appusage.ConnectionDetector;
import org.pridevex.libretorrent.appusage.Preferances;
import org.pridevex.libretorrent.extra.InterstitialAds;
import org.pridevex.libretorrent.gateway.FbKeys;
import org.pridevex.libretorrent.mainclass.SkipActivity;

public class SecondFragment extends Fragment {

    Activity activity;
    ConnectionDetector connection;
    Preferances sharedPrefs;

    public static SecondFragment newInstance(){

        return new SecondFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_second, container, false);

        activity = getActivity();
        connection  = new ConnectionDetector(getActivity());
        FacebookSdk.sdkInitialize(getActivity());
        AppEventsLogger.activateApp(getActivity());
        AdSettings.addTestDevice(FbKeys.FbTestKey) ;
        sharedPrefs = new Preferances(getActivity());

        view.findViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stored before navigating, on every path. Because "True" matches none of "False",
                // " " or "", ViewPagerActivity forwards straight to SkipActivity on later
                // launches.
                sharedPrefs.setIsFirstTimeLoading("True");
                if(connection.isConnectingToInternet()) {

                    if (!InterstitialAds.AdLoadingFlag) {
                        // The "FAIL" value makes InterstitialAds finish the host activity after it
                        // opens SkipActivity.
                        InterstitialAds.AdShowQue(getActivity(), activity, SkipActivity.class, "FAIL");
                    } else {
                        // A load is still running, so no ad is ready and navigation goes directly.
                        startActivity(new Intent(getActivity(), SkipActivity.class));
                    }
                }
                else{
                    // Offline: SkipActivity opens without ads, and the host activity is not
                    // finished.
                    startActivity(new Intent(getActivity(), SkipActivity.class));

                }

            }
        });


        return view;
    }
}

/*
 * Intro page whose skip button opens StartMenu. Its view setup initializes the Facebook SDK and
 * registers the test device. The button routes through InterstitialAds only when the device is
 * online and no ad load is in progress.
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
import org.pridevex.libretorrent.extra.InterstitialAds;
import org.pridevex.libretorrent.gateway.FbKeys;
import org.pridevex.libretorrent.mainclass.StartMenu;

public class FirstFragment extends Fragment {

    Activity activity;
    ConnectionDetector connection;

    public static FirstFragment newInstance() {
        return new FirstFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_first, container, false);

        // Kept so that the click listener can pass the host activity to AdShowQue as the activity
        // to finish.
        activity = getActivity();
        connection  = new ConnectionDetector(getActivity());
        FacebookSdk.sdkInitialize(getActivity());
        AppEventsLogger.activateApp(getActivity());
        AdSettings.addTestDevice(FbKeys.FbTestKey) ;

        view.findViewById(R.id.btnSkip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(connection.isConnectingToInternet()) {

                    if (!InterstitialAds.AdLoadingFlag) {
                        // AdShowQue either shows a ready ad and navigates when it closes, or
                        // navigates at once. The "FAIL" value makes it finish this activity after
                        // navigating.
                        InterstitialAds.AdShowQue(getActivity(), activity, StartMenu.class, "FAIL");
                    } else {
                        // An ad is still loading, so none is ready and navigation skips
                        // InterstitialAds.
                        startActivity(new Intent(getActivity(), StartMenu.class));
                    }
                }
                else{
                    // Offline, navigation skips ads entirely and the host activity stays on the
                    // back stack.
                    startActivity(new Intent(getActivity(), StartMenu.class));

                }

            }
        });

        return view;
    }
}

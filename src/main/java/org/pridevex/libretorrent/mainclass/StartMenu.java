package org.pridevex.libretorrent.mainclass;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import org.pridevex.libretorrent.R;

/**
 * The start menu, where the intro and promo flows end.
 */
public class StartMenu extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_menu);
    }
}

/*
 * A full-screen screen with a back button and a ViewPager. Its two tabs come from TabPagerAdapter,
 * filled with a PicturesFragment and a VideosFragment in that order. onCreate gives the pager its
 * adapter before linking the TabLayout to it. onResume paints the top bar and the tab strip from
 * the default preferences.
 */
package com.brirolix.allvideodownloder.activity.WhatsappPack;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.brirolix.allvideodownloder.R;

/**
 * Shows WhatsApp's statuses in two tabs, Pictures and Videos. A status opens AONE_WAPreviewpix,
 * which saves and shares it.
 */
public class AONE_WhatsappActivity extends AppCompatActivity {
    TabPagerAdapter pagerAdapter;
    ViewPager viewPager;
    TabLayout tabLayout;
    SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.aone_activity_whatsapp);
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AONE_WhatsappActivity.this.onBackPressed();
            }
        });
        this.viewPager = (ViewPager) findViewById(R.id.container);
        this.pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // Tabs follow the order of addFragment: Pictures is tab 0 and Videos is tab 1.
        this.pagerAdapter.addFragment(new PicturesFragment(), "Pictures");
        this.pagerAdapter.addFragment(new VideosFragment(), "Videos");
        this.viewPager.setAdapter(this.pagerAdapter);
        this.tabLayout = findViewById(R.id.tabs);
        // setupWithViewPager builds its tabs from the pager's adapter, so the adapter must be set
        // first.
        this.tabLayout.setupWithViewPager(this.viewPager);
    }

    /**
     * The saved "color" tints the top bar and the tabs on each resume, so a change made elsewhere
     * shows on return. -48640 is the fallback when nothing has been saved.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume rather than stored once in onCreate.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        ((LinearLayout) findViewById(R.id.ll_topbar)).setBackgroundColor(prefs.getInt("color", -48640));
        this.tabLayout.setBackgroundColor(prefs.getInt("color", -48640));
    }
}

package com.ixbevan.faraz.soilsamplingextensionservices;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

/**
 * Hosts three tabs, each running a whole activity inside the tab content; that needs the
 * TabActivity/TabHost pair, since a plain TabHost cannot take intents as content.
 */
public class Tabs extends TabActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before getTabHost(), which looks up the TabHost with id android:id/tabhost in
        // this layout.
        setContentView(R.layout.activity_main2);

        TabHost tabhost = getTabHost();

        // Tab for Main
        TabSpec mainspec = tabhost.newTabSpec("Main");
        mainspec.setIndicator("Main");
        Intent mainIntent = new Intent(this, MainActivity.class);
        mainspec.setContent(mainIntent);

        // Tab for Map
        TabSpec mapspec = tabhost.newTabSpec("Map");
        // setting Title for the Tab
        mapspec.setIndicator("Map");
        Intent mapIntent = new Intent(this, MapsActivity.class);
        mapspec.setContent(mapIntent);
        // Tab for About
        TabSpec aboutSpec = tabhost.newTabSpec("About");
        aboutSpec.setIndicator("About");
        Intent aboutIntent = new Intent(this, About.class);
        aboutSpec.setContent(aboutIntent);
        // Adding all TabSpec to TabHost
        tabhost.addTab(mainspec); // Adding main tab
        tabhost.addTab(mapspec); // Adding map tab
        tabhost.addTab(aboutSpec); // Adding about tab
        // Selects the tab at index 0, which is Main.
        tabhost.setCurrentTab(0);
    }
}

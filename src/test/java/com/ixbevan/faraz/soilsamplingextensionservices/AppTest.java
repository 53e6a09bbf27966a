/*
 * Robolectric tests that start the activities themselves. One checks that Tabs builds three tabs,
 * Main, Map and About, and that each opens its activity by intent. One fills every field of the
 * Main form, taps Save and reads the stored row back by column. One puts in two rows through
 * MapsActivityTest.add and checks the CSV that About's button3 writes to the data folder. The
 * helpers add and csv and the expected text CSV_ROW are shared with MapsActivityTest.
 */
package com.ixbevan.faraz.soilsamplingextensionservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.widget.EditText;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The start, the Main tab's form and the About tab's export. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void startShowsThreeTabs() {
        Tabs tabs = Robolectric.buildActivity(Tabs.class).setup().get();
        TabHost host = tabs.getTabHost();
        String[] tags = {"Main", "Map", "About"};
        Class<?>[] screens = {MainActivity.class, MapsActivity.class, About.class};
        for (int i = 0; i < 3; i++) {
            TabHost.TabSpec spec = shadowOf(host).getSpecByTag(tags[i]);
            assertEquals(tags[i], shadowOf(spec).getIndicatorLabel());
            assertEquals(screens[i].getName(), shadowOf(spec).getContentAsIntent().getComponent().getClassName());
        }
        // The Main tab, index 0, is the one selected at start.
        assertEquals(0, host.getCurrentTab());
    }

    @Test
    public void recordsASample() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] fields = {R.id.district, R.id.tehsil, R.id.unioncouncil, R.id.village, R.id.farmer, R.id.contact,
                R.id.cnic, R.id.sample, R.id.square, R.id.acre, R.id.remark, R.id.north, R.id.east, R.id.moreinfo};
        // Table columns 1 to 13, then 16 (moreinfo); 14 and 15 are the date and time.
        int[] columns = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 16};
        // Each field gets its own text, "value 0" to "value 13", so any two columns swapped by the
        // save code fail the check below.
        for (int i = 0; i < fields.length; i++) {
            ((EditText) main.findViewById(fields[i])).setText("value " + i);
        }
        main.findViewById(R.id.button1).performClick();
        assertEquals("Data Inserted", ShadowToast.getTextOfLatestToast());

        // A second helper on the same context reads what the activity wrote; a count of 1 means
        // that one tap made exactly one insert.
        Cursor row = new DatabaseHelper(main).getAll();
        assertEquals(1, row.getCount());
        row.moveToFirst();
        for (int i = 0; i < fields.length; i++) {
            assertEquals("value " + i, row.getString(columns[i]));
        }
        // Column 14, the date, must read as two digits, two digits and four digits joined by
        // dashes.
        assertTrue(row.getString(14).matches("\\d\\d-\\d\\d-\\d{4}"));
    }

    @Test
    public void aboutExportsAllRowsAsCsv() throws Exception {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // This row's remark holds a comma, which the export must write as "- " for the line to
        // start with CSV_ROW.
        MapsActivityTest.add(db, "Chak 12", "31.5", "74.3", "dry, sandy");
        MapsActivityTest.add(db, "Kot Ali", "30.1", "71.2", "clay");
        About about = Robolectric.buildActivity(About.class).setup().get();
        about.findViewById(R.id.button3).performClick();

        List<String> lines = MapsActivityTest.csv("data");
        // This header has no space before Farmer, unlike the one checked in
        // MapsActivityTest.savesOneVillageAsCsv.
        assertEquals("District,Tehsil,UnionCouncil,Village,Farmer,Contact,CNIC,Sample#,Square,Acre,Remarks,MoreInfo,Latitude,Longitude,Date,Time", lines.get(0));
        // One header line plus the two added rows.
        assertEquals(3, lines.size());
        assertTrue(lines.get(1).startsWith(MapsActivityTest.CSV_ROW));
        assertEquals("Written to Excel/ CSV, Check App Directory", ShadowToast.getTextOfLatestToast());
    }
}

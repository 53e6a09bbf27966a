/*
 * Robolectric tests of the Map tab. setUp gives each test three rows, two in "Chak 12" and one in
 * "Kot Ali". open builds MapsActivity and keeps the GoogleMap its map fragment hands out, so the
 * tests can read back markers, camera and settings. choose taps a village and then an item of the
 * dialog that follows: 0 shows the village, 1 saves it as CSV, 2 deletes it, 3 exports all data
 * and 4 loads every point.
 */
package com.ixbevan.faraz.soilsamplingextensionservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The Map tab's jobs, on rows put in through DatabaseHelper.insertData. */
@RunWith(RobolectricTestRunner.class)
public class MapsActivityTest {
    /**
     * The expected start of the CSV line for the first setUp row. The commas inside "dry, sandy"
     * and "more, info" appear as "- ", and the date and time follow the last comma.
     */
    static final String CSV_ROW = "Lahore,Raiwind,UC 5,Chak 12,Ahmad,0300,35202,S31.5,Sq 9,Acre 2,dry- sandy,more- info,31.5,74.3,";
    private DatabaseHelper db;
    private MapsActivity activity;
    private GoogleMap map;

    /**
     * Only village, coordinates and remark vary between calls. The sample number is "S" plus
     * north, so north "31.6" gives "S31.6", which tells rows apart in markers and lines.
     */
    static void add(DatabaseHelper db, String village, String north, String east, String remark) {
        db.insertData("Lahore", "Raiwind", "UC 5", village, "Ahmad", "0300", "35202", "S" + north, "Sq 9",
                "Acre 2", remark, north, east, "more, info");
    }

    /** The only file in a folder under external storage, as lines. */
    static List<String> csv(String folder) throws Exception {
        // listFiles gives null when the folder does not exist, and the length check then throws a
        // NullPointerException. A second file left in the folder fails the count.
        File[] files = new File(Environment.getExternalStorageDirectory(), "Soil_Sampling_Extension/" + folder).listFiles();
        assertEquals(1, files.length);
        return Files.readAllLines(files[0].toPath());
    }

    @Before
    public void setUp() {
        db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        add(db, "Chak 12", "31.5", "74.3", "dry, sandy");
        add(db, "Chak 12", "31.6", "74.4", "wet");
        add(db, "Kot Ali", "30.1", "71.2", "clay");
    }

    private void open() {
        // The fragment hands over its map during getMapAsync, so map is set by the time open
        // returns.
        activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
        ((SupportMapFragment) activity.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map = m);
    }

    private ListView list() {
        return activity.findViewById(R.id.listView);
    }

    private List<String> villages() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list().getCount(); i++) {
            names.add((String) list().getItemAtPosition(i));
        }
        return names;
    }

    /** Taps a village in the list, then one of the five actions of its dialog. */
    private void choose(String village, int action) {
        list().performItemClick(null, villages().indexOf(village), 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(action);
        // Idling the main looper runs whatever the click posted before the test checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a button of the newest dialog. */
    private void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void villageListTogglesAndListsDistinctNames() {
        open();
        View button2 = activity.findViewById(R.id.button2);
        assertEquals(View.GONE, list().getVisibility());
        button2.performClick();
        assertEquals(View.VISIBLE, list().getVisibility());
        assertEquals(List.of("Chak 12", "Kot Ali"), villages());
        button2.performClick();
        assertEquals(View.GONE, list().getVisibility());
    }

    @Test
    public void showsOneVillagesSamples() {
        open();
        choose("Chak 12", 0);
        // Both Chak 12 rows are drawn. markers.get(1) is the second row added, north 31.6 and east
        // 74.4, and the camera ends on it at zoom 13 with the list hidden.
        assertEquals(2, map.markers.size());
        MarkerOptions last = map.markers.get(1);
        assertEquals("Area= Chak 12 Farmer= Ahmad", last.title);
        assertTrue(last.snippet.startsWith("Sample# S31.6,square=Sq 9,Acre=Acre 2 Date"));
        assertEquals(BitmapDescriptorFactory.HUE_BLUE, last.icon.hue, 0);
        assertEquals(last.position, map.target);
        assertEquals(74.4, map.target.longitude, 0);
        assertEquals(13, map.zoom, 0);
        assertEquals(View.GONE, list().getVisibility());
    }

    @Test
    public void latitudeThatIsNoNumberEndsInToast() {
        // A latitude of "north" is not a number, so showing "Bad" gives an error toast and draws
        // nothing.
        add(db, "Bad", "north", "74", "x");
        open();
        choose("Bad", 0);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("error; "));
        assertTrue(map.markers.isEmpty());
    }

    @Test
    public void loadsAllPointsThenClears() {
        open();
        // Item 4 draws all three rows whichever village was tapped. The camera ends on the last
        // row, Kot Ali at 30.1.
        choose("Kot Ali", 4);
        assertEquals(3, map.markers.size());
        assertEquals(30.1, map.target.latitude, 0);
        activity.findViewById(R.id.button4).performClick();
        assertTrue(map.markers.isEmpty());
    }

    @Test
    public void deletesAVillageOnlyAfterYes() {
        open();
        // Item 2 only asks first. No leaves all three rows; Yes removes both Chak 12 rows at once.
        choose("Chak 12", 2);
        assertEquals("Are You Sure ????", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, db.getAll().getCount());

        choose("Chak 12", 2);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, db.getAll().getCount());
        assertEquals(List.of("Kot Ali"), villages());

        choose("Kot Ali", 2);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of(), villages());

        add(db, "Extra", "1", "2", "x");
        // Here the helper is called directly after setting the static selectedVillage, and the
        // table is checked only after getCount has read the returned cursor.
        MapsActivity.selectedVillage = "Extra";
        db.deleteVillage("Extra").getCount();
        assertEquals(0, db.getAll().getCount());
    }

    @Test
    public void tapOnMapAddsGreenMarker() {
        open();
        // The tap goes straight to the listener the activity set. It yields a green marker titled
        // with both coordinates and moves the camera to it.
        map.clickListener.onMapClick(new LatLng(31.52, 74.35));
        MarkerOptions marker = map.markers.get(0);
        assertEquals("Lat= 31.52 Long= 74.35", marker.title);
        assertEquals(BitmapDescriptorFactory.HUE_GREEN, marker.icon.hue, 0);
        assertEquals(marker.position, map.target);
    }

    @Test
    public void mapSetUpNeedsLocationPermission() {
        open();
        // Without coarse location permission none of this map setup happens. The second open,
        // after the grant, turns on my location, the hybrid type, all gestures, zoom controls and
        // the compass.
        assertFalse(map.myLocationEnabled);
        assertFalse(map.mapType == GoogleMap.MAP_TYPE_HYBRID);
        assertFalse(map.uiSettings.zoomControls);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        open();
        assertTrue(map.myLocationEnabled);
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.mapType);
        assertTrue(map.uiSettings.allGestures && map.uiSettings.zoomControls && map.uiSettings.compass);
    }

    @Test
    public void savesOneVillageAsCsv() throws Exception {
        open();
        choose("Chak 12", 1);
        List<String> lines = csv("Area");
        // Unlike About's export, this header has a space before Farmer. The three lines are the
        // header and the two Chak 12 rows, and 16 fields per line show that no comma inside a
        // value split a field.
        assertEquals("District,Tehsil,UnionCouncil,Village, Farmer,Contact,CNIC,Sample#,Square,Acre,Remarks,MoreInfo,Latitude,Longitude,Date,Time", lines.get(0));
        assertEquals(3, lines.size());
        assertTrue(lines.get(1).startsWith(CSV_ROW));
        assertEquals(16, lines.get(1).split(",").length);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Soil_Sampling_Extension/Area/Chak 12.csv").exists());
    }

    @Test
    public void convertsAllDataToCsv() throws Exception {
        open();
        choose("Kot Ali", 3);
        List<String> lines = csv("Data");
        // The file name is All_data followed by five two-digit groups and one four-digit group.
        // The four lines are the header and the three rows in insertion order; the folder is
        // "Data", not About's "data".
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Soil_Sampling_Extension/Data").list()[0]
                .matches("All_data\\d\\d\\.\\d\\d\\.\\d\\d-\\d\\d-\\d\\d-\\d{4}\\.csv"));
        assertEquals(4, lines.size());
        assertTrue(lines.get(1).startsWith(CSV_ROW));
        assertTrue(lines.get(3).startsWith("Lahore,Raiwind,UC 5,Kot Ali,Ahmad,0300,35202,S30.1,Sq 9,Acre 2,clay,more- info,30.1,71.2,"));
    }
}

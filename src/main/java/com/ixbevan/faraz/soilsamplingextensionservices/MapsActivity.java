/*
 * Shows a Google map beside a hideable list of the distinct villages stored by DatabaseHelper, and
 * acts on whichever village the user taps. A tap stores the name in the static selectedVillage. A
 * five-option dialog then can drop blue markers for that village or for every row, write that
 * village or the whole table to a CSV file on external storage, or delete the village's rows after
 * a confirmation. Marker and camera calls need mMap, which is set only when onMapReady fires after
 * getMapAsync. Taps on the map itself add green coordinate markers. The cursor field is reused by
 * each query method and closed at its end.
 */
package com.ixbevan.faraz.soilsamplingextensionservices;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MapsActivity extends FragmentActivity implements OnMapReadyCallback, GoogleMap.OnMapClickListener {

    private GoogleMap mMap;
    DatabaseHelper myDb;
    Cursor cursor;

    static ListView map_list;
    ArrayList<String> villageNames=new ArrayList<String>();

    TextView longi1;
    TextView lati1;
    /**
     * Holds 0 while the list is hidden and 1 while it is shown, and the toggle button flips it.
     * The dialog branches hide the list without resetting this, so the next press after them takes
     * the hide branch.
     */
    int listviewcount =0;

    /**
     * Shared with DatabaseHelper.getVillage and deleteVillage, which bind this field instead of
     * their parameter. It stays empty until a list item is tapped.
     */
    static String selectedVillage ="";

    AdView mAdView;
    Button list_map_bt;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        myDb=new DatabaseHelper(this);

        mAdView = findViewById(R.id.adView33);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);


         list_map_bt = findViewById(R.id.button2);

        Button clearBt=findViewById(R.id.button4);
        // Removes every marker, green and blue, from the map; stored rows are untouched.
        clearBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Before onMapReady has set mMap there is nothing to clear.
                if (mMap != null) {
                    mMap.clear();
                }

            }
        });

        map_list = findViewById(R.id.listView);

        // add button listener

        map_list.setVisibility(View.GONE);

        list_map_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listviewcount==0){
                    map_list.setVisibility(View.VISIBLE);
                    listviewcount=1;
                }else {
                    map_list.setVisibility(View.GONE);
                    listviewcount=0;
                }

            }
        });

        map_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Must be set before villageDialog, since every dialog action reads this field.
                selectedVillage = "" + map_list.getItemAtPosition(position);
                villageDialog();

            }
        });




        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // mMap stays null until onMapReady runs, so the list that loadListview fills next can be
        // tapped before the map is usable.
        mapFragment.getMapAsync(this);

        // onResume runs this again, so the first fill is repeated right away when the activity
        // first resumes.
        loadListview();



    }


    /**
     * Configures the map once available: enables the location layer, gestures,
     * hybrid map type, zoom controls and compass when a location permission is granted.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // The click listener is set before the permission check, so taps add markers even when
        // neither location permission is granted and the map keeps its default type.
        mMap.setOnMapClickListener(this);

        // Either fine or coarse location is enough to turn on the my-location layer.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED||ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mMap.setMyLocationEnabled(true);
            mMap.getUiSettings().setAllGesturesEnabled(true);
            mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
            mMap.getUiSettings().setZoomControlsEnabled(true);
            mMap.getUiSettings().setCompassEnabled(true);

        }
    }


    public void loadListview() {



        cursor = myDb.getDistinctVillageNames();

        // Clearing the reused list keeps names from piling up across the repeated calls from
        // onCreate, onResume and a delete.
        villageNames.clear();
        while (cursor.moveToNext()) {
            villageNames.add(cursor.getString(0));
        }
        cursor.close();


        // A fresh adapter over the same list is set each time, so the view shows the new names
        // without notifyDataSetChanged.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, villageNames);
        map_list.setAdapter(adapter);
    }
    public void villageDialog() {

        // Positions 0 to 4 here are the which values tested below, so reordering these labels
        // means reordering the branches.
        CharSequence[] options = new CharSequence[]{"Show Samples on Map","Save this Area data  as Excel file","Delete this area data","Convert all data to Excel", "Load All sampled points"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if(which==0) {

                    // Options 0 to 3 hide the list; option 4 leaves it as it is.
                    map_list.setVisibility(View.GONE);
                    loadVillageMarkers();
                }
                if(which==1){
                    try {
                        writeCSV();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    map_list.setVisibility(View.GONE);

                }
                if(which==2){

                    // The confirmation dialog opens while the list is hidden straight away; the
                    // delete itself happens only on Yes.
                    deleteDialog();
                    map_list.setVisibility(View.GONE);

                }
                if(which==3){
                    try {
                        writeAllCSV();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    map_list.setVisibility(View.GONE);

                }
                if(which==4){

                    loadAllMarkers();

                }

            }
        });
        builder.show();
    }

    public void loadVillageMarkers() {

        try {
            cursor= myDb.getVillage(selectedVillage);
            // A village with no rows adds nothing and leaves the camera where it was.
            if (cursor.getCount() != 0) {

                while (cursor.moveToNext()) {
                    String areaname = cursor.getString(4).toString();
                    String sample = cursor.getString(8).toString();
                    String square = cursor.getString(9).toString();
                    String acre = cursor.getString(10).toString();
                    String farmer = cursor.getString(5).toString();
                    String date=cursor.getString(14).toString();
                    // north and east are parsed as decimal degrees. A null or non-numeric value
                    // throws, the catch below shows its message, and markers already added stay on
                    // the map.
                    double latitude = Double.parseDouble(cursor.getString(12).toString());
                    double longitude = Double.parseDouble(cursor.getString(13).toString());
                    LatLng point = new LatLng(latitude , longitude );
                    mMap.addMarker(new MarkerOptions().position(point).snippet("Sample# "+sample+",square="+ square +",Acre="
                            +acre+" Date"+date).title("Area= "+ areaname+" Farmer= "+farmer)
                            .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE)));
                    // The camera jumps to each point in turn, so after the loop it rests on the
                    // last row at zoom 13; three samples, for example, end centred on the third.
                    mMap.moveCamera(CameraUpdateFactory.newLatLng(point));
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(point,13));




                }
            }
            cursor.close();
        }
        catch (Exception ex){
            // This also catches the null pointer thrown by mMap.addMarker if the map is not ready
            // yet, or by toString on a null column.
            Toast.makeText(this, "error; "+ex.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    public void loadAllMarkers() {

        try {
            // Markers are added on top of any already shown, so pressing this twice stacks
            // duplicate markers at each point until the clear button removes them.
            cursor= myDb.getAllVillages();
            if (cursor.getCount() != 0) {

                while (cursor.moveToNext()) {
                    String areaname = cursor.getString(4).toString();
                    String sample = cursor.getString(8).toString();
                    String square = cursor.getString(9).toString();
                    String acre = cursor.getString(10).toString();
                    String farmer = cursor.getString(5).toString();
                    String date=cursor.getString(14).toString();
                    double latitude = Double.parseDouble(cursor.getString(12).toString());
                    double longitude = Double.parseDouble(cursor.getString(13).toString());
                    LatLng point = new LatLng(latitude , longitude );
                    mMap.addMarker(new MarkerOptions().position(point).snippet("Sample# "+sample+",square="+ square +",Acre="
                            +acre+" Date"+date).title("Area= "+ areaname+" Farmer= "+farmer)
                            .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE)));
                    mMap.moveCamera(CameraUpdateFactory.newLatLng(point));
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(point,13));




                }
            }
            cursor.close();
        }
        catch (Exception ex){
            Toast.makeText(this, "error; "+ex.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    private void writeCSV() throws IOException {
        cursor= myDb.getVillage(selectedVillage);
        File folder=new File(Environment.getExternalStorageDirectory()+"/Soil_Sampling_Extension/Area");
        if (!folder.exists()){
            folder.mkdirs();
        }
        // The file is named after the village, e.g. village North Field gives Area/North
        // Field.csv. FileWriter without append overwrites an earlier export of that village.
        File csvFile=new File(folder,selectedVillage +".csv");
        FileWriter writer = new FileWriter(csvFile);
        if (cursor.getCount() != 0) {

            String header = "District,Tehsil,UnionCouncil,Village, Farmer,Contact,CNIC,Sample#,Square,Acre,Remarks,MoreInfo,Latitude,Longitude,Date,Time\n";
            writer.write(header);

            while (cursor.moveToNext()) {

                // Text fields 1 to 11 and 16 swap commas for dashes, e.g. remark "wet, clay"
                // becomes "wet- clay", so each line keeps 16 fields. A null text field throws,
                // while a null coordinate, date or time is written as the word null.
                String row = cursor.getString(1).replace(",", "-") +","+cursor.getString(2).replace(",", "-")+","
                        + cursor.getString(3).replace(",", "-")+","+ cursor.getString(4).replace(",", "-")+","
                        +cursor.getString(5).replace(",", "-")+","+cursor.getString(6).replace(",", "-")+","
                        +cursor.getString(7).replace(",", "-")+","+ cursor.getString(8).replace(",", "-")+","
                        + cursor.getString(9).replace(",", "-")+","+cursor.getString(10).replace(",", "-")+","
                        + cursor.getString(11).replace(",", "-") +","+cursor.getString(16).replace(",", "-")+","
                        +cursor.getString(12)+","+cursor.getString(13)+","+cursor.getString(14)+","
                        +cursor.getString(15) +"\n";
                writer.write(row);

            }
            writer.flush();
            Toast.makeText(this, "Written to Excel/ CSV, Check App Directory", Toast.LENGTH_LONG).show();

        }
        // Closing after the if means an empty cursor still ends with the file closed. An
        // IOException from any write skips both closes and is printed by the dialog's catch.
        writer.close();
        cursor.close();

    }

    /**
     * Exports every row with the same header and row layout as writeCSV, into Data instead of
     * Area.
     */
    private void writeAllCSV() throws IOException {
        cursor= myDb.getAll();
        File folder=new File(Environment.getExternalStorageDirectory()+"/Soil_Sampling_Extension/Data");
        if (!folder.exists()){
            folder.mkdirs();
        }
        // Time comes before date in the name, e.g. an export at 14:05:09 gives All_data14.05.09-
        // followed by the dd-MM-yyyy date. Repeated exports get separate files unless two fall
        // within one second.
        File csvFile=new File(folder,"All_data" +getTime()+"-"+getDate() +".csv");
        FileWriter writer = new FileWriter(csvFile);
        if (cursor.getCount() != 0) {

            String header = "District,Tehsil,UnionCouncil,Village, Farmer,Contact,CNIC,Sample#,Square,Acre,Remarks,MoreInfo,Latitude,Longitude,Date,Time\n";
            writer.write(header);

            while (cursor.moveToNext()) {

                String row = cursor.getString(1).replace(",", "-") +","+cursor.getString(2).replace(",", "-")+","
                        + cursor.getString(3).replace(",", "-")+","+ cursor.getString(4).replace(",", "-")+","
                        +cursor.getString(5).replace(",", "-")+","+cursor.getString(6).replace(",", "-")+","
                        +cursor.getString(7).replace(",", "-")+","+ cursor.getString(8).replace(",", "-")+","
                        + cursor.getString(9).replace(",", "-")+","+cursor.getString(10).replace(",", "-")+","
                        + cursor.getString(11).replace(",", "-") +","+cursor.getString(16).replace(",", "-")+","
                        +cursor.getString(12)+","+cursor.getString(13)+","+cursor.getString(14)+","
                        +cursor.getString(15) +"\n";
                writer.write(row);

            }
            writer.flush();
            Toast.makeText(this, "Written to Excel/ CSV, Check App Directory", Toast.LENGTH_LONG).show();

        }
        writer.close();
        cursor.close();

    }
    private String getDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Used only for export file names; it uses dots where DatabaseHelper's stored time uses
     * colons.
     */
    private String getTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH.mm.ss");
        Date date = new Date();
        return dateFormat.format(date);
    }


    public void deleteDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Are You Sure ????");
        alert.setMessage(" This will delete Village Named " +selectedVillage+ " and all related data");
        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                // Removes every row whose village equals selectedVillage; blue markers already
                // drawn for them stay until the clear button is pressed.
                boolean isDeleted = myDb.delvillage(selectedVillage);
                if(isDeleted) {
                    // The reload drops the name from the list, since the distinct query no longer
                    // finds it.
                    loadListview();
                    Toast.makeText(MapsActivity.this, "Area Removed", Toast.LENGTH_LONG).show();
                }else {
                    Toast.makeText(MapsActivity.this, "sorry, there is problem, retry", Toast.LENGTH_SHORT).show();

                }

            }
        });

        // Cancel only dismisses the dialog; nothing is deleted and the list is unchanged.
        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });

        alert.show();


    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Tapped points are shown as green markers titled with the raw latitude and longitude.
        // They are not written to the database, so they vanish on clear.
        mMap.addMarker(new MarkerOptions().position(latLng).snippet("Marker").title("Lat= "+latLng.latitude + " " +"Long= "+ latLng.longitude).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));
        // Recentres without changing zoom, unlike the sample markers, which also zoom to 13.
        mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the village list each time the screen returns, so rows added while it was away
        // appear without a restart.
        loadListview();
        mAdView.resume();


    }
}

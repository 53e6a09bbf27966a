/*
 * Builds the survey form from activity_main and keeps its fourteen text fields. Each tap of
 * button1 reads all of them at that moment and passes the texts in one call to
 * DatabaseHelper.insertData. The boolean that comes back picks a long toast of "Data Inserted" or
 * "Data not Inserted".
 */
package com.ixbevan.faraz.soilsamplingextensionservices;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Main tab: the survey form. Save stores one row through DatabaseHelper.insertData; north is the
 * latitude and east the longitude.
 */
public class MainActivity extends AppCompatActivity {
    DatabaseHelper myDb;
    EditText district, tehsil, unioncouncil, village, farmer, contact, cnic, sample, square, acre,
            remark, north, east, moreinfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // One helper is made for each activity instance, and every tap of Save reuses it.
        myDb=new DatabaseHelper(this);

        // These lookups must come after setContentView; before it, findViewById finds no views and
        // the text reads on Save fail.
        district=findViewById(R.id.district);
        tehsil=findViewById(R.id.tehsil);
        unioncouncil=findViewById(R.id.unioncouncil);
        village=findViewById(R.id.village);
        farmer=findViewById(R.id.farmer);
        contact=findViewById(R.id.contact);
        cnic=findViewById(R.id.cnic);
        sample=findViewById(R.id.sample);
        square=findViewById(R.id.square);
        acre=findViewById(R.id.acre);
        remark=findViewById(R.id.remark);
        north=findViewById(R.id.north);
        east=findViewById(R.id.east);
        moreinfo=findViewById(R.id.moreinfo);

        Button save=findViewById(R.id.button1);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The argument order must match insertData's parameters. AppTest expects north in
                // column 12, east in column 13 and moreinfo in column 16, so reordering here puts
                // data in the wrong columns.
                boolean isInserted = myDb.insertData(text(district), text(tehsil), text(unioncouncil),
                        text(village), text(farmer), text(contact), text(cnic), text(sample),
                        text(square), text(acre), text(remark), text(north), text(east), text(moreinfo));
                if (isInserted) {
                    Toast.makeText(MainActivity.this, "Data Inserted", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(MainActivity.this, "Data not Inserted", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * An empty field gives an empty string, so blank fields are passed on as "" rather than left
     * out.
     */
    private String text(EditText field) {
        return field.getText().toString();
    }
}

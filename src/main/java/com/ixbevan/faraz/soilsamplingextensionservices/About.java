package com.ixbevan.faraz.soilsamplingextensionservices;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Screen with one button that exports every stored survey row to a timestamped CSV file on
 * external storage.
 */
public class About extends AppCompatActivity {
    DatabaseHelper myDb;
    Cursor res1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        myDb=new DatabaseHelper(this);


        Button save=(Button)findViewById(R.id.button3);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    writeAllCVS();
                } catch (IOException e) {
                    e.printStackTrace();
                }


            }
        });






    }
    /**
     * Builds the export file name from the current time then date, e.g.
     * "All_data14.05.09-03-02-2024.csv". The file is opened before the row count is checked, so an
     * empty table still leaves an empty file behind.
     */
    private void writeAllCVS() throws IOException {
        res1= myDb.getAll();
        File writecvs=new File(Environment.getExternalStorageDirectory()+"/Soil_Sampling_Extension/data");
        if (!writecvs.exists()){
            // Makes Soil_Sampling_Extension too on a new device.
            if (writecvs.mkdirs()){
            }
        }
        File gpxfile=new File(writecvs,"All_data" +getTime()+"-"+getDate() +".csv");
        FileWriter writer = new FileWriter(gpxfile);
        if (res1.getCount() != 0) {

            String buffer1 = "District,Tehsil,UnionCouncil,Village,Farmer,Contact,CNIC,Sample#,Square,Acre,Remarks,MoreInfo,Latitude,Longitude,Date,Time\n";
            writer.write(buffer1);

            while (res1.moveToNext()) {

                // Column indexes follow the table order in DatabaseHelper: 1-10 are district to
                // acre, 11 remark, 16 moreinfo, 12 north, 13 east, 14 date, 15 time, in the
                // header's order. Commas in free-text fields become "-" so each record stays
                // 16 columns; a null column here throws.
                String buffer = res1.getString(1).replace(",", "-") +","+res1.getString(2).replace(",", "-")+","
                        + res1.getString(3).replace(",", "-")+","+ res1.getString(4).replace(",", "-")+","
                        +res1.getString(5).replace(",", "-")+","+res1.getString(6).replace(",", "-")+","
                        +res1.getString(7).replace(",", "-")+","+ res1.getString(8).replace(",", "-")+","
                        + res1.getString(9).replace(",", "-")+","+res1.getString(10).replace(",", "-")+","
                        + res1.getString(11).replace(",", "-") +","+res1.getString(16).replace(",", "-")+","
                        +res1.getString(12)+","+res1.getString(13)+","+res1.getString(14)+","
                        +res1.getString(15) +"\n";
                writer.write(buffer);

            }
            writer.flush();
            Toast.makeText(this, "Written to Excel/ CSV, Check App Directory", Toast.LENGTH_LONG).show();

        }
        writer.close();
        res1.close();

    }
    private String getDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date date = new Date();
        return dateFormat.format(date);
    }

    private String getTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH.mm.ss");
        Date date = new Date();
        return dateFormat.format(date);
    }

}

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
    Cursor cursor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        myDb=new DatabaseHelper(this);


        Button save=findViewById(R.id.button3);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    writeAllCSV();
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
    private void writeAllCSV() throws IOException {
        cursor= myDb.getAll();
        File folder=new File(Environment.getExternalStorageDirectory()+"/Soil_Sampling_Extension/data");
        if (!folder.exists()){
            // Makes Soil_Sampling_Extension too on a new device.
            folder.mkdirs();
        }
        File csvFile=new File(folder,"All_data" +getTime()+"-"+getDate() +".csv");
        FileWriter writer = new FileWriter(csvFile);
        if (cursor.getCount() != 0) {

            String header = "District,Tehsil,UnionCouncil,Village,Farmer,Contact,CNIC,Sample#,Square,Acre,Remarks,MoreInfo,Latitude,Longitude,Date,Time\n";
            writer.write(header);

            while (cursor.moveToNext()) {

                // Column indexes follow the table order in DatabaseHelper: 1-10 are district to
                // acre, 11 remark, 16 moreinfo, 12 north, 13 east, 14 date, 15 time, in the
                // header's order. Commas in free-text fields become "-" so each record stays
                // 16 columns; a null column here throws.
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

    private String getTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH.mm.ss");
        Date date = new Date();
        return dateFormat.format(date);
    }

}

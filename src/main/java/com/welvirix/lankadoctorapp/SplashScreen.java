/*
 * Loads the doctors.json asset at startup into static lists that the other screens read, then
 * starts MainActivity and finishes itself. Each JSON object becomes a DoctorDetailDTO in
 * doctorDetail. Its name goes to name, and its speciality goes to specialityNorepeat if not
 * already there; location is cleared but not filled here.
 */
package com.welvirix.lankadoctorapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Scanner;

public class SplashScreen extends AppCompatActivity {

    /**
     * Static, so these lists are shared with every screen and outlive each activity instance.
     */
    public static ArrayList<String> name = new ArrayList<String>();
    public static ArrayList<String> specialityNorepeat = new ArrayList<String>();
    public static ArrayList<String> location = new ArrayList<String>();
    public static ArrayList<DoctorDetailDTO> doctorDetail = new ArrayList<DoctorDetailDTO>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // Clearing first keeps a second start from adding every doctor again.
        name.clear();
        specialityNorepeat.clear();
        location.clear();
        doctorDetail.clear();

        try {
            // The \A delimiter matches only at the start of input, so next returns the whole file
            // as one token.
            String json = new Scanner(getAssets().open("doctors.json"), "UTF-8").useDelimiter("\\A").next();
            JSONArray array = new JSONArray(json);
            // A missing key makes getString throw, which ends the loop; records already added
            // stay.
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);

                DoctorDetailDTO d = new DoctorDetailDTO();
                d.setName(object.getString("name"));
                d.setSpecility(object.getString("speciality"));
                d.setHospital(object.getString("hospital"));
                d.setContact(object.getString("contact"));
                doctorDetail.add(d);

                name.add(d.getName());
                // Keeps first-seen order with no repeats. In the test data that is Cardiologist,
                // Paediatrician, Dermatologist, then List of General Practitioners.
                if (!specialityNorepeat.contains(d.getSpecility())) {
                    specialityNorepeat.add(d.getSpecility());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached even after an exception, so MainActivity opens with whatever was loaded,
        // possibly nothing.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}

/*
 * Shows the doctors of one speciality. The speciality text arrives as the "specility" intent extra
 * and becomes the screen title. It is passed to SearchDetail with the name "empty", and OAdapter
 * fills one genaralrow layout per matching DoctorDetailDTO.
 */
package com.welvirix.lankadoctorapp;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

public class DocotorListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_docotor_list);

        // The extra must be present: getCharSequenceExtra returns null when it is missing, and
        // toString would then throw.
        String specility = getIntent().getCharSequenceExtra("specility").toString();
        setTitle(specility);

        ListView listView = (ListView) findViewById(R.id.lvDoctorList);
        // Matching is by substring, so an extra of "Cardio" would also match "Cardiologist".
        listView.setAdapter(new OAdapter(this, R.layout.genaralrow, new SearchDetail().getResult("empty", specility)));
    }

    public class OAdapter extends ArrayAdapter<DoctorDetailDTO> {

        private int resorce;

        public OAdapter(Context context, int resource, List<DoctorDetailDTO> objects) {
            super(context, resource, objects);
            this.resorce = resource;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Recycled rows keep their inflated layout; only new rows are inflated, with no
            // parent, from the layout id kept in resorce.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(resorce, null);
            }
            // Each row shows name, speciality, hospital and contact.
            DoctorDetailDTO d = getItem(position);
            ((TextView) convertView.findViewById(R.id.name)).setText(d.getName());
            ((TextView) convertView.findViewById(R.id.specility)).setText(d.getSpecility());
            ((TextView) convertView.findViewById(R.id.hospital)).setText(d.getHospital());
            ((TextView) convertView.findViewById(R.id.number)).setText(d.getContact());

            return convertView;
        }
    }
}

/*
 * Shows one button per entry of SplashScreen.specialityNorepeat in a list, and tapping a button
 * opens DocotorListActivity with that button's label passed as the "specility" extra.
 */
package com.welvirix.lankadoctorapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import java.util.List;

public class Tab2DoctorCatogary extends Fragment {

    ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.tab2_doctor_catogary, container, false);

        listView = (ListView) view.findViewById(R.id.listViewDoctorCatogary);
        DoctorCatogaryAdapter dca = new DoctorCatogaryAdapter(super.getContext(), R.layout.doctor_catogary_item, SplashScreen.specialityNorepeat);
        listView.setAdapter(dca);

        return view;
    }

    /**
     * Inflates rows from the given layout and turns each string in the list into the label of that
     * row's button.
     */
    public class DoctorCatogaryAdapter extends ArrayAdapter {

        private List<String> list;
        private int resorce;
        private LayoutInflater inflater;

        public DoctorCatogaryAdapter(Context context, int resource, List<String> objects) {
            super(context, resource, objects);
            this.list = objects;
            this.resorce = resource;
            inflater = (LayoutInflater) Tab2DoctorCatogary.super.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Rows are recycled, so a fresh row is inflated only when no old row is offered.
            if (convertView == null) {
                convertView = inflater.inflate(resorce, null);
            }

            final Button btnDocCat = (Button) convertView.findViewById(R.id.btnDoctorCatogary);
            btnDocCat.setText(list.get(position));
            // The listener is set again on every bind and reads the label at click time, so a
            // recycled button opens the speciality it currently shows, not one from an earlier
            // position.
            btnDocCat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The intent is built with the hosting activity as its context because the
                    // activity is started from inside the fragment.
                    Intent i = new Intent(Tab2DoctorCatogary.super.getActivity(), DocotorListActivity.class);
                    i.putExtra("specility", btnDocCat.getText());
                    startActivity(i);
                }
            });
            return convertView;
        }
    }

}

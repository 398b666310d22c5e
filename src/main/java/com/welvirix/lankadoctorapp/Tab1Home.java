/*
 * Shows a two-state home tab: a search form with two autocomplete fields, and a result list that
 * replaces the form after a search. The Search button passes the typed name and speciality to
 * SearchDetail.getResult, wraps the returned DoctorDetailDTO list in the inner OAdapter, and swaps
 * the form for the list and a floating button. The floating button swaps back and clears both
 * fields, so the two states alternate. The suggestion lists come from SplashScreen's shared
 * collections, which must be filled before this view is created.
 */
package com.welvirix.lankadoctorapp;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class Tab1Home extends Fragment {

    AutoCompleteTextView actvName, actvSpecility;
    Button btn;
    public static String name;
    public static String specility;
    LinearLayout searchResult, searchContainer;
    ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.tab1_home,container,false);

        actvName = (AutoCompleteTextView) view.findViewById(R.id.actvDoctorName);
        // Name suggestions are read straight from the shared SplashScreen.name collection, and the
        // adapter is built once each time the view is created.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(super.getContext(), R.layout.support_simple_spinner_dropdown_item, SplashScreen.name);
        actvName.setAdapter(adapter);

        actvSpecility = (AutoCompleteTextView) view.findViewById(R.id.actvSpecility);
        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(super.getContext(), R.layout.support_simple_spinner_dropdown_item, SplashScreen.specialityNorepeat);
        actvSpecility.setAdapter(adapter2);

        btn = (Button) view.findViewById(R.id.btnSearchHome);
        listView = (ListView) view.findViewById(R.id.lvHome);

        searchContainer = (LinearLayout) view.findViewById(R.id.homeContainer);
        searchResult = (LinearLayout) view.findViewById(R.id.homeDetails);

        final FloatingActionButton fab = (FloatingActionButton) view.findViewById(R.id.fabHome);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reverses the search button's swap by hiding the results and this button and
                // restoring the form; both fields are emptied so the next search starts blank.
                searchResult.setVisibility(View.GONE);
                fab.setVisibility(View.GONE);
                searchContainer.setVisibility(View.VISIBLE);
                actvSpecility.setText("");
                actvName.setText("");
            }
        });

        // The view opens in form state, so the floating button stays hidden until a search has
        // shown results.
        fab.setVisibility(View.GONE);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press builds a fresh SearchDetail and a new adapter, which replaces the
                // previous result list rather than adding to it.
                SearchDetail sd = new SearchDetail();
                ArrayList<DoctorDetailDTO> list = sd.getResult(actvName.getText().toString(), actvSpecility.getText().toString());
                OAdapter oAdapter = new OAdapter(Tab1Home.super.getContext(), R.layout.genaralrow, list);
                listView.setAdapter(oAdapter);

                searchContainer.setVisibility(View.GONE);
                searchResult.setVisibility(View.VISIBLE);
                fab.setVisibility(View.VISIBLE);
            }
        });

        return view;
    }

    /**
     * Binds each DoctorDetailDTO to one row of the given layout, filling the row's name,
     * speciality, hospital and contact text views.
     */
    public class OAdapter extends ArrayAdapter {

        private List<DoctorDetailDTO> list;
        private int resorce;
        private LayoutInflater inflater;

        public OAdapter(Context context, int resource, List<DoctorDetailDTO> objects) {
            super(context, resource, objects);
            this.list = objects;
            this.resorce = resource;
            inflater = (LayoutInflater) Tab1Home.super.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A recycled row is reused as it is and only its text is overwritten; a new row is
            // inflated without a parent.
            if (convertView == null) {
                convertView = inflater.inflate(resorce, null);
            }
            TextView name = (TextView) convertView.findViewById(R.id.name);
            TextView specility = (TextView) convertView.findViewById(R.id.specility);
            TextView hospital = (TextView) convertView.findViewById(R.id.hospital);
            TextView number = (TextView) convertView.findViewById(R.id.number);

            name.setText(list.get(position).getName());
            specility.setText(list.get(position).getSpecility());
            hospital.setText(list.get(position).getHospital());
            number.setText(list.get(position).getContact());

            return convertView;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

}

/*
 * Builds a search tab over the general practitioner list: it loads that list once through
 * SearchDetail, shows it in full, and offers autocomplete for GP names and locations. Locations
 * are taken from the text after the last comma of each hospital and merged into the shared
 * SplashScreen.location collection. Each Search press hands the typed name, the typed location and
 * the loaded list to the three-argument getResult and shows the rows it returns. It then clears
 * both fields and hides the keyboard when anything matched.
 */
package com.welvirix.lankadoctorapp;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class Tab3Search extends Fragment {

    AutoCompleteTextView actvName, actvLocation;
    ListView listView;
    Button search;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.tab3_search, container, false);

        final SearchDetail searchDetail = new SearchDetail();
        // listGP is final because the search listener reuses it as the source for every later
        // search, so it is loaded only once per view creation.
        final ArrayList<DoctorDetailDTO> listGP = new ArrayList<DoctorDetailDTO>();
        listGP.addAll(searchDetail.getResult("empty","List of General Practitioners"));

        HashSet<String> setLocation = new HashSet<>();
        HashSet<String> setName = new HashSet<>();

        for(DoctorDetailDTO d :listGP){
            String hospital = d.getHospital();
            // lastIndexOf returns -1 when there is no comma, so the whole hospital string becomes
            // the town; for "Base Hospital, Kandy" the result is " Kandy", with the leading space
            // kept.
            String town = hospital.substring(hospital.lastIndexOf(",")+1);
            setLocation.add(town);
        }
        // Removing what the shared list already holds before adding stops towns from being
        // appended twice when this view is created again.
        setLocation.removeAll(SplashScreen.location);
        SplashScreen.location.addAll(setLocation);

        for(DoctorDetailDTO d :listGP){
            setName.add(d.getName());
        }
        // The set removes repeated names; copying it into a list gives the adapter the HashSet's
        // iteration order, which is unspecified.
        ArrayList<String> nameGP = new ArrayList<String>();
        nameGP.addAll(setName);

        actvName = (AutoCompleteTextView) view.findViewById(R.id.actvDoctorName);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(super.getContext(), R.layout.support_simple_spinner_dropdown_item, nameGP);
        actvName.setAdapter(adapter);

        actvLocation = (AutoCompleteTextView) view.findViewById(R.id.actvLocation);
        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(super.getContext(), R.layout.support_simple_spinner_dropdown_item, SplashScreen.location);
        actvLocation.setAdapter(adapter2);

        listView = (ListView) view.findViewById(R.id.lv);

        search = (Button) view.findViewById(R.id.btnSearch);

        // Before any search, the full GP list is shown.
        OAdapter adapter1 = new OAdapter(Tab3Search.super.getContext(), R.layout.genaralrow, listGP);
        listView.setAdapter(adapter1);

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<DoctorDetailDTO> list = searchDetail.getResult(actvName.getText().toString(), actvLocation.getText().toString(), listGP);
                OAdapter oAdapter = new OAdapter(Tab3Search.super.getContext(), R.layout.genaralrow, list);
                listView.setAdapter(oAdapter);

                // The fields are cleared after the query has been read, so the typed text is gone
                // even when nothing matched.
                actvName.setText("");
                actvLocation.setText("");

                // The keyboard is hidden only when there are results to look at; on an empty
                // result it stays open for another try.
                if (list.size()>0) {
                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });

        return view;
    }

    public class OAdapter extends ArrayAdapter {

        private List<DoctorDetailDTO> list;
        private int resorce;
        private LayoutInflater inflater;

        public OAdapter(Context context, int resource, List<DoctorDetailDTO> objects) {
            super(context, resource, objects);
            this.list = objects;
            this.resorce = resource;
            inflater = (LayoutInflater) Tab3Search.super.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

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

}

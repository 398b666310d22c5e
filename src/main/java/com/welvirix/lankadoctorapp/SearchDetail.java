/*
 * Filters doctor records by case-sensitive substring. The two-argument form scans SplashScreen's
 * shared doctorDetail list; the three-argument form scans only the list it is given.
 */
package com.welvirix.lankadoctorapp;

import java.util.ArrayList;

public class SearchDetail {

    // "empty" stands for any name
    public ArrayList<DoctorDetailDTO> getResult(String name, String specility) {
        ArrayList<DoctorDetailDTO> list = new ArrayList<DoctorDetailDTO>();
        for (DoctorDetailDTO d : SplashScreen.doctorDetail) {
            // An empty string also matches everything, since contains("") is true: getResult("",
            // "") returns every doctor, just as "empty" does.
            if ((name.equals("empty") || d.getName().contains(name)) && d.getSpecility().contains(specility)) {
                list.add(d);
            }
        }
        return list;
    }

    public ArrayList<DoctorDetailDTO> getResult(String name, String location, ArrayList<DoctorDetailDTO> doctors) {
        ArrayList<DoctorDetailDTO> list = new ArrayList<DoctorDetailDTO>();
        for (DoctorDetailDTO d : doctors) {
            // There is no "empty" shortcut here; pass "" to skip a condition. The location text is
            // matched against the hospital.
            if (d.getName().contains(name) && d.getHospital().contains(location)) {
                list.add(d);
            }
        }
        return list;
    }
}

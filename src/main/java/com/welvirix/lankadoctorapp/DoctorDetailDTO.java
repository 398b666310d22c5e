/*
 * One doctor record with four string fields. SplashScreen fills all four from each doctors.json
 * entry. SearchDetail calls contains on name, speciality and hospital, so those must be non-null
 * for a record to be searched.
 */
package com.welvirix.lankadoctorapp;

public class DoctorDetailDTO {

    private String name;
    private String specility;
    private String hospital;
    private String contact;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpecility() {
        return specility;
    }

    public void setSpecility(String specility) {
        this.specility = specility;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }
}

/*
 * Describes one summary row holding location names, a name, several count strings and a nested
 * list of User objects. Gson fills it when parsing the "data" array of DtoTpkRekap. Every field
 * except the id matches a JSON key of its own name, and no method computes or checks any value, so
 * the counts are exactly as the server sent them.
 */
package com.dalritix.bkkbn.android.network.dto;

import com.google.gson.annotations.SerializedName;
import com.dalritix.bkkbn.android.models.User;

import java.io.Serializable;
import java.util.ArrayList;

public class DtoTpkRekapData implements Serializable {
    /**
     * The JSON key "id" maps here. Renaming the Java field is harmless, but editing the annotation
     * detaches it from the server's key.
     */
    @SerializedName("id")
    public String id_online;
    public String provinsi;
    public String kabupaten;
    public String kecamatan;
    public String kelurahan;
    public String name;
    /**
     * Counts are strings: a JSON 7 becomes "7", and a missing key gives null. Code that sums or
     * compares them must parse each one and handle null or non-numeric text itself.
     */
    public String total_tim;
    public String total_user;
    public String total_imp;
    public String total_pkk;
    public String total_bidan;
    /**
     * With no annotation, this list reads the JSON key "data" inside each row, so "data" appears
     * at two levels: the outer wrapper's array of rows, and each row's own list of User objects.
     */
    public ArrayList<User> data;

    public void setData(ArrayList<User> data) { this.data = data; }
    public void setId_online(String id_online) { this.id_online = id_online; }
    public void setKabupaten(String kabupaten) { this.kabupaten = kabupaten; }
    public void setKecamatan(String kecamatan) { this.kecamatan = kecamatan; }
    public void setKelurahan(String kelurahan) { this.kelurahan = kelurahan; }
    public void setName(String name) { this.name = name; }
    public void setProvinsi(String provinsi) { this.provinsi = provinsi; }
    public void setTotal_bidan(String total_bidan) { this.total_bidan = total_bidan; }
    public void setTotal_imp(String total_imp) { this.total_imp = total_imp; }
    public void setTotal_pkk(String total_pkk) { this.total_pkk = total_pkk; }
    public void setTotal_tim(String total_tim) { this.total_tim = total_tim; }
    public void setTotal_user(String total_user) { this.total_user = total_user; }

    /**
     * Twelve arguments are taken by position, eleven of them Strings, so a misplaced argument
     * compiles silently. The list is stored by reference, so later changes to the caller's list
     * show through getData.
     */
    public DtoTpkRekapData(String id_online, String provinsi, String kabupaten, String kecamatan, String kelurahan, String name, String total_tim, String total_user, String total_imp, String total_pkk, String total_bidan, ArrayList<User> data) {
        super();
        this.id_online = id_online;
        this.provinsi = provinsi;
        this.kabupaten = kabupaten;
        this.kecamatan = kecamatan;
        this.kelurahan = kelurahan;
        this.name = name;
        this.total_tim = total_tim;
        this.total_user = total_user;
        this.total_imp = total_imp;
        this.total_pkk = total_pkk;
        this.total_bidan = total_bidan;
        this.data = data;
    }

    public String getId_online(){
        return id_online;
    }
    public String getProvinsi() { return provinsi; }
    public String getKabupaten() { return kabupaten; }
    public String getKecamatan() { return kecamatan; }
    public String getKelurahan() { return kelurahan; }
    public String getName() { return name; }
    public String getTotal_tim() { return total_tim; }
    public String getTotal_user() { return total_user; }
    public String getTotal_imp() { return total_imp; }
    public String getTotal_pkk() { return total_pkk; }
    public String getTotal_bidan() { return total_bidan; }
    public ArrayList<User> getData() { return data; }

    /**
     * Gson calls this constructor when parsing, leaving absent keys as null, including the nested
     * list.
     */
    public DtoTpkRekapData() { super(); }
}

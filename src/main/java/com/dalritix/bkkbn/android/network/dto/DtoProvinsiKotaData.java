package com.dalritix.bkkbn.android.network.dto;

import com.dalritix.bkkbn.android.models.Kota;
import com.dalritix.bkkbn.android.models.Provinsi;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The provinces and all their cities in one answer; each Kota's provinsi is its province's id.
 */
public class DtoProvinsiKotaData implements Serializable {
    private ArrayList<Provinsi> provinsi;
    private ArrayList<Kota> kota;

    /**
     * Used by Gson; only keys present in the JSON are assigned.
     */
    public DtoProvinsiKotaData() {
    }

    public ArrayList<Provinsi> getProvinsi() {
        return provinsi;
    }

    public void setProvinsi(ArrayList<Provinsi> provinsi) {
        this.provinsi = provinsi;
    }

    public ArrayList<Kota> getKota() {
        return kota;
    }

    public void setKota(ArrayList<Kota> kota) {
        this.kota = kota;
    }
}

package com.dalritix.bkkbn.android.network.dto;

import com.google.gson.annotations.SerializedName;
import com.dalritix.bkkbn.android.models.Provinsi;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Wrapper whose "data" array holds Provinsi entries; other response fields come from DtoParent.
 */
public class DtoProvinsi extends DtoParent implements Serializable {
    @SerializedName("data")
    private ArrayList<Provinsi> data;

    public void setData(ArrayList<Provinsi> data) {
        this.data = data;
    }

    public DtoProvinsi(ArrayList<Provinsi> data) {
        this.data = data;
    }

    public ArrayList<Provinsi> getData() {
        return data;
    }
}

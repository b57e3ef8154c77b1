package com.dalritix.bkkbn.android.network.dto;

import com.google.gson.annotations.SerializedName;
import com.dalritix.bkkbn.android.models.Kecamatan;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Wrapper whose "data" array holds Kecamatan entries; other response fields come from DtoParent.
 */
public class DtoKecamatan extends DtoParent implements Serializable {
    @SerializedName("data")
    private ArrayList<Kecamatan> data;

    public void setData(ArrayList<Kecamatan> data) {
        this.data = data;
    }

    public DtoKecamatan(ArrayList<Kecamatan> data) {
        this.data = data;
    }

    public ArrayList<Kecamatan> getData() {
        return data;
    }
}

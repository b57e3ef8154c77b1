package com.dalritix.bkkbn.android.network.dto;

import com.google.gson.annotations.SerializedName;
import com.dalritix.bkkbn.android.models.Kota;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Wrapper whose "data" array holds Kota entries; other response fields come from DtoParent.
 */
public class DtoKota extends DtoParent implements Serializable {
    @SerializedName("data")
    private ArrayList<Kota> data;

    public void setData(ArrayList<Kota> data) {
        this.data = data;
    }

    public DtoKota(ArrayList<Kota> data) {
        this.data = data;
    }

    public ArrayList<Kota> getData() {
        return data;
    }
}

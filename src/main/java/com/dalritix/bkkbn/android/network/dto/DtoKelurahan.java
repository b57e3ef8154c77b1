package com.dalritix.bkkbn.android.network.dto;

import com.google.gson.annotations.SerializedName;
import com.dalritix.bkkbn.android.models.Kelurahan;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Wrapper whose "data" array holds Kelurahan entries; other response fields come from DtoParent.
 */
public class DtoKelurahan extends DtoParent implements Serializable {
    @SerializedName("data")
    private ArrayList<Kelurahan> data;

    public void setData(ArrayList<Kelurahan> data) {
        this.data = data;
    }

    public DtoKelurahan(ArrayList<Kelurahan> data) {
        this.data = data;
    }

    public ArrayList<Kelurahan> getData() {
        return data;
    }
}

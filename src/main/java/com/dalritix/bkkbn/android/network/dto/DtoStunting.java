package com.dalritix.bkkbn.android.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Wrapper whose "data" array holds DtoStuntingData entries; other response fields come from
 * DtoParent.
 */
public class DtoStunting extends DtoParent implements Serializable {
    @SerializedName("data")
    private ArrayList<DtoStuntingData> data;

    public void setData(ArrayList<DtoStuntingData> data) {
        this.data = data;
    }

    public DtoStunting(ArrayList<DtoStuntingData> data) {
        this.data = data;
    }

    public ArrayList<DtoStuntingData> getData() {
        return data;
    }
}

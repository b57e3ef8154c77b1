package com.dalritix.bkkbn.android.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Wrapper whose "data" array holds one DtoStuntingTotalData per type; other response fields come
 * from DtoParent.
 */
public class DtoStuntingTotal extends DtoParent implements Serializable {
    @SerializedName("data")
    private ArrayList<DtoStuntingTotalData> data;

    public void setData(ArrayList<DtoStuntingTotalData> data) {
        this.data = data;
    }

    public DtoStuntingTotal(ArrayList<DtoStuntingTotalData> data) {
        this.data = data;
    }

    public ArrayList<DtoStuntingTotalData> getData() {
        return data;
    }
}

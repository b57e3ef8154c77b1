package com.dalritix.bkkbn.android.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Wrapper whose "data" array holds DtoMediaData entries; other response fields come from DtoParent.
 */
public class DtoMedia extends DtoParent implements Serializable {
    @SerializedName("data")
    private ArrayList<DtoMediaData> data;

    public void setData(ArrayList<DtoMediaData> data) {
        this.data = data;
    }

    public DtoMedia(ArrayList<DtoMediaData> data) {
        this.data = data;
    }

    public ArrayList<DtoMediaData> getData() {
        return data;
    }
}

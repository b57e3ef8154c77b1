/*
 * Gson envelope whose "data" key maps to a list of DtoBeritaData, alongside DtoParent. Its single
 * constructor takes that list.
 */
package com.dalritix.bkkbn.android.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class DtoBerita extends DtoParent implements Serializable {

    @SerializedName("data")
    private ArrayList<DtoBeritaData> data;

    public void setData(ArrayList<DtoBeritaData> data) {
        this.data = data;
    }

    public DtoBerita(ArrayList<DtoBeritaData> data) {
        this.data = data;
    }

    public ArrayList<DtoBeritaData> getData() {
        return data;
    }
}

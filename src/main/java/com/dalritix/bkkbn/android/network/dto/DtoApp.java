/*
 * Gson envelope whose "data" key holds a list of DtoAppData, next to the DtoParent fields. The
 * only constructor takes the list directly.
 */
package com.dalritix.bkkbn.android.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class DtoApp extends DtoParent implements Serializable {
    @SerializedName("data")
    private ArrayList<DtoAppData> data;

    public void setData(ArrayList<DtoAppData> data) {
        this.data = data;
    }

    public DtoApp(ArrayList<DtoAppData> data) {
        this.data = data;
    }

    public ArrayList<DtoAppData> getData() {
        return data;
    }
}

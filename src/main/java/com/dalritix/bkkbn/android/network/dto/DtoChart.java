/*
 * Gson envelope whose "data" key maps to a list of DtoChartData, next to DtoParent. Its one
 * constructor takes that list.
 */
package com.dalritix.bkkbn.android.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class DtoChart extends DtoParent implements Serializable {
    @SerializedName("data")
    private ArrayList<DtoChartData> data;

    public void setData(ArrayList<DtoChartData> data) {
        this.data = data;
    }

    public DtoChart(ArrayList<DtoChartData> data) {
        this.data = data;
    }

    public ArrayList<DtoChartData> getData() {
        return data;
    }
}

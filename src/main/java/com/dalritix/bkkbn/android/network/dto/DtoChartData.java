/*
 * Holds one chart entry, made of a label, a type and a list of DtoChartDetailData points. The
 * points are read from the nested "data" key.
 */
package com.dalritix.bkkbn.android.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class DtoChartData implements Serializable {
    public String label;
    public String type;

    public void setData_chart(ArrayList<DtoChartDetailData> data_chart) {
        this.data_chart = data_chart;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setType(String type) {
        this.type = type;
    }

    public DtoChartData(String label, String type, ArrayList<DtoChartDetailData> data_chart) {
        this.label = label;
        this.type = type;
        this.data_chart = data_chart;
    }

    public String getLabel() {
        return label;
    }

    public String getType() {
        return type;
    }

    public ArrayList<DtoChartDetailData> getData_chart() {
        return data_chart;
    }

    /**
     * Maps to the nested "data" key, so each entry's points come from its own inner array.
     */
    @SerializedName("data")
    private ArrayList<DtoChartDetailData> data_chart;

    public DtoChartData() {
    }
}

/*
 * Wraps a response whose "data" array Gson turns into a list of DtoVideoData entries, next to
 * DtoParent's fields. The list passes through by reference with no copying.
 */
package com.dalritix.bkkbn.android.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class DtoVideo extends DtoParent implements Serializable {

    @SerializedName("data")
    private ArrayList<DtoVideoData> data;

    public void setData(ArrayList<DtoVideoData> data) {
        this.data = data;
    }

    public DtoVideo(ArrayList<DtoVideoData> data) {
        super();
        this.data = data;
    }

    public ArrayList<DtoVideoData> getData(){ return data; }

}

/*
 * Wraps a response whose "data" array Gson turns into a list of DtoTpkRekapData rows, alongside
 * whatever DtoParent supplies. The list reference passes through the constructor, setter and
 * getter unchanged.
 */
package com.dalritix.bkkbn.android.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class DtoTpkRekap extends DtoParent implements Serializable {
    @SerializedName("data")
    private ArrayList<DtoTpkRekapData> data;

    public void setData(ArrayList<DtoTpkRekapData> data) {
        this.data = data;
    }

    public DtoTpkRekap(ArrayList<DtoTpkRekapData> data) {
        super();
        this.data = data;
    }

    public ArrayList<DtoTpkRekapData> getData(){ return data; }
}

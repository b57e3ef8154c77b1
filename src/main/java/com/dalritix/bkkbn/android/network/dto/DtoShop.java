package com.dalritix.bkkbn.android.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Wrapper whose "data" array holds DtoShopData entries; other response fields come from DtoParent.
 */
public class DtoShop extends DtoParent implements Serializable {
    @SerializedName("data")
    private ArrayList<DtoShopData> data;

    public void setData(ArrayList<DtoShopData> data) {
        this.data = data;
    }

    public DtoShop(ArrayList<DtoShopData> data) {
        this.data = data;
    }

    public ArrayList<DtoShopData> getData() {
        return data;
    }
}

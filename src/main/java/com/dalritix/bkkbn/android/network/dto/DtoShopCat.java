package com.dalritix.bkkbn.android.network.dto;

import com.google.gson.annotations.SerializedName;
import com.dalritix.bkkbn.android.models.ShopCat;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Wrapper whose "data" array holds ShopCat objects; other response fields come from DtoParent.
 */
public class DtoShopCat extends DtoParent implements Serializable {
    @SerializedName("data")
    private ArrayList<ShopCat> data;

    public void setData(ArrayList<ShopCat> data) {
        this.data = data;
    }

    public DtoShopCat(ArrayList<ShopCat> data) {
        this.data = data;
    }

    public ArrayList<ShopCat> getData() {
        return data;
    }
}

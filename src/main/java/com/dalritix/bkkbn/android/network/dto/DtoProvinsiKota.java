package com.dalritix.bkkbn.android.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer of all_with_kota: "data" is one object with the province list and the city list.
 */
public class DtoProvinsiKota extends DtoParent implements Serializable {
    @SerializedName("data")
    private DtoProvinsiKotaData data;

    public void setData(DtoProvinsiKotaData data) {
        this.data = data;
    }

    public DtoProvinsiKota(DtoProvinsiKotaData data) {
        this.data = data;
    }

    public DtoProvinsiKotaData getData() {
        return data;
    }
}

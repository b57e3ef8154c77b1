/*
 * Gson envelope for a list of DtoAktivitasData items read from the "data" key, next to whatever
 * DtoParent maps. The only constructor takes that list directly.
 */
package com.dalritix.bkkbn.android.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class DtoAktivitas extends DtoParent implements Serializable {
    @SerializedName("data")
    private ArrayList<DtoAktivitasData> data;

    public void setData(ArrayList<DtoAktivitasData> data) {
        this.data = data;
    }

    public DtoAktivitas(ArrayList<DtoAktivitasData> data) {
        this.data = data;
    }

    public ArrayList<DtoAktivitasData> getData() {
        return data;
    }
}

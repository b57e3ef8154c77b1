package com.dalritix.bkkbn.android.network.dto;

import com.google.gson.annotations.SerializedName;
import com.dalritix.bkkbn.android.models.User;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Wrapper for a User list under "data"; other response fields, including
 * pagination_total_data, come from DtoParent.
 */
public class DtoJuken extends DtoParent implements Serializable {
    @SerializedName("data")
    private ArrayList<User> data;

    public void setData(ArrayList<User> data) {
        this.data = data;
    }

    public DtoJuken(ArrayList<User> data) {
        this.data = data;
    }

    public ArrayList<User> getData() {
        return data;
    }
}

/*
 * Wraps a response whose "data" array Gson turns into a list of User objects, next to whatever
 * DtoParent contributes. getData returns the same list instance it was given, not a copy.
 */
package com.dalritix.bkkbn.android.network.dto;

import com.google.gson.annotations.SerializedName;
import com.dalritix.bkkbn.android.models.User;

import java.io.Serializable;
import java.util.ArrayList;

public class DtoTpk extends DtoParent implements Serializable {

    @SerializedName("data")
    private ArrayList<User> data;

    public void setData(ArrayList<User> data) {
        this.data = data;
    }

    public DtoTpk(ArrayList<User> data) {
        super();
        this.data = data;
    }

    public ArrayList<User> getData(){ return data; }
}

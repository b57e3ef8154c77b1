/*
 * Wraps a response whose "data" array Gson turns into a list of User objects, beside the fields
 * DtoParent supplies. getData hands back the stored list itself.
 */
package com.dalritix.bkkbn.android.network.dto;

import com.google.gson.annotations.SerializedName;
import com.dalritix.bkkbn.android.models.User;

import java.io.Serializable;
import java.util.ArrayList;

public class DtoUser extends DtoParent implements Serializable {

    @SerializedName("data")
    private ArrayList<User> data;

    public void setData(ArrayList<User> data) {
        this.data = data;
    }

    public DtoUser(ArrayList<User> data) {
        super();
        this.data = data;
    }

    public ArrayList<User> getData(){ return data; }
}

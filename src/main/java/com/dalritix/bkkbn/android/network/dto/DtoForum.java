/*
 * Gson envelope whose "data" key holds a list of DtoForumData, next to DtoParent. The only
 * constructor takes the list directly.
 */
package com.dalritix.bkkbn.android.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class DtoForum extends DtoParent implements Serializable {
    @SerializedName("data")
    private ArrayList<DtoForumData> data;

    public void setData(ArrayList<DtoForumData> data) {
        this.data = data;
    }

    public DtoForum(ArrayList<DtoForumData> data) {
        this.data = data;
    }

    public ArrayList<DtoForumData> getData() {
        return data;
    }
}

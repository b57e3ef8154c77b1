/*
 * Gson envelope whose "data" key maps to a list of ForumCat, next to DtoParent. Its single
 * constructor takes that list.
 */
package com.dalritix.bkkbn.android.network.dto;

import com.google.gson.annotations.SerializedName;
import com.dalritix.bkkbn.android.models.ForumCat;

import java.io.Serializable;
import java.util.ArrayList;

public class DtoForumCat extends DtoParent implements Serializable {
    @SerializedName("data")
    private ArrayList<ForumCat> data;

    public void setData(ArrayList<ForumCat> data) {
        this.data = data;
    }

    public DtoForumCat(ArrayList<ForumCat> data) {
        this.data = data;
    }

    public ArrayList<ForumCat> getData() {
        return data;
    }
}

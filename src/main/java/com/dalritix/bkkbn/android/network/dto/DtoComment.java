/*
 * Gson envelope whose "data" key maps to a list of DtoCommentData, alongside DtoParent. Its single
 * constructor takes that list.
 */
package com.dalritix.bkkbn.android.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class DtoComment extends DtoParent implements Serializable {
    @SerializedName("data")
    private ArrayList<DtoCommentData> data;

    public void setData(ArrayList<DtoCommentData> data) {
        this.data = data;
    }

    public DtoComment(ArrayList<DtoCommentData> data) {
        this.data = data;
    }

    public ArrayList<DtoCommentData> getData() {
        return data;
    }
}

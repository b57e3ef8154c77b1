/*
 * Gson envelope whose "data" key holds a list of Message objects, alongside DtoParent fields. The
 * only constructor takes the list directly.
 */
package com.dalritix.bkkbn.android.network.dto;

import com.google.gson.annotations.SerializedName;
import com.dalritix.bkkbn.android.models.Message;

import java.io.Serializable;
import java.util.ArrayList;

public class DtoChat extends DtoParent implements Serializable {
    @SerializedName("data")
    private ArrayList<Message> data;

    public void setData(ArrayList<Message> data) {
        this.data = data;
    }

    public DtoChat(ArrayList<Message> data) {
        this.data = data;
    }

    public ArrayList<Message> getData() {
        return data;
    }
}

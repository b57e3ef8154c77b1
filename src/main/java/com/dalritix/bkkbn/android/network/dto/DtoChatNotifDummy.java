/*
 * Gson envelope holding a single Message, not a list. The Message is read from the JSON key "a",
 * not "data".
 */
package com.dalritix.bkkbn.android.network.dto;

import com.google.gson.annotations.SerializedName;
import com.dalritix.bkkbn.android.models.Message;

import java.io.Serializable;

public class DtoChatNotifDummy extends DtoParent implements Serializable {
    @SerializedName("a")
    private Message data;

    public void setData(Message data) {
        this.data = data;
    }

    public DtoChatNotifDummy(Message data) {
        this.data = data;
    }

    public Message getData() {
        return data;
    }
}

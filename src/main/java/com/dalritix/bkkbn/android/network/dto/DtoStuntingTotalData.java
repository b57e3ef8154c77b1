/*
 * Holds one record pairing a type string with a total string, as Gson builds it from JSON or a
 * caller builds it through the three-argument constructor. The JSON key "id" fills id_online,
 * while type and total use JSON keys of their own names under Gson's default naming.
 */
package com.dalritix.bkkbn.android.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DtoStuntingTotalData implements Serializable {

    @SerializedName("id")
    public String id_online;
    public String type;
    /**
     * The total is kept as text, so a JSON number 12 arrives as "12" and callers must parse it
     * themselves. A key absent from the JSON leaves the field null.
     */
    public String total;

    public void setId_online(String id_online) {
        this.id_online = id_online;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setType(String type) {
        this.type = type;
    }

    public DtoStuntingTotalData(String id_online, String type, String total) {
        super();
        this.id_online = id_online;
        this.type = type;
        this.total = total;
    }

    public String getId_online(){
        return id_online;
    }
    public String getType(){
        return type;
    }
    public String getTotal() {
        return total;
    }

    public DtoStuntingTotalData() { super(); }
}

/*
 * Holds one entry of the DtoApp "data" list as five strings. id_online is read from "id", and the
 * other four are read under their own names.
 */
package com.dalritix.bkkbn.android.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DtoAppData implements Serializable {
    /**
     * The name in code differs from the JSON key "id".
     */
    @SerializedName("id")
    public String id_online;
    public String title;
    public String icon;
    public String catatan;
    public String package_name;

    public void setCatatan(String catatan) {
        this.catatan = catatan;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId_online(String id_online) {
        this.id_online = id_online;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Takes the arguments in field order, with package_name last.
     */
    public DtoAppData(String id_online, String title, String icon, String catatan, String package_name) {
        this.id_online = id_online;
        this.title = title;
        this.icon = icon;
        this.catatan = catatan;
        this.package_name = package_name;
    }

    public String getId_online() {
        return id_online;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getCatatan() {
        return catatan;
    }

    public String getPackage_name() {
        return package_name;
    }

    public DtoAppData() {
    }
}

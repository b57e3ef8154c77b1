/*
 * Wraps a response whose "data" object, not an array, Gson parses into a single
 * DtoUserProfileData. getData returns that object or null when the key was absent.
 */
package com.dalritix.bkkbn.android.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DtoUserProfile extends DtoParent implements Serializable {

    @SerializedName("data")
    private DtoUserProfileData data;

    public void setData(DtoUserProfileData data) {
        this.data = data;
    }

    public DtoUserProfile(DtoUserProfileData data) {
        super();
        this.data = data;
    }

    public DtoUserProfileData getData(){ return data; }
}

package com.dalritix.bkkbn.android.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer of misc/file/upload: "data" holds the stored file's URL and name; the other response
 * fields come from DtoParent.
 */
public class DtoMiscFile extends DtoParent implements Serializable {
    @SerializedName("data")
    private DtoMiscFileData data;

    public void setData(DtoMiscFileData data) {
        this.data = data;
    }

    public DtoMiscFile(DtoMiscFileData data) {
        this.data = data;
    }

    public DtoMiscFileData getData() {
        return data;
    }
}

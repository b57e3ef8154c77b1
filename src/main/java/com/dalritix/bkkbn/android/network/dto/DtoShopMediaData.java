package com.dalritix.bkkbn.android.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One photo or video of a product. For a video, cover is its thumbnail.
 */
public class DtoShopMediaData implements Serializable {
    @SerializedName("id")
    public String id_online;
    public String type;
    public String file;
    public String filename;
    public String cover;

    /**
     * Used by Gson; only keys present in the JSON are assigned.
     */
    public DtoShopMediaData() {
    }

    public String getId_online() {
        return id_online;
    }

    public void setId_online(String id_online) {
        this.id_online = id_online;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}

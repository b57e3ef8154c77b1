/*
 * Holds one downloadable media entry read by Gson, with public fields and pass-through accessors
 * over the same state. Values are stored as received: absent keys leave null, and JSON numbers
 * arrive as text.
 */
package com.dalritix.bkkbn.android.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The JSON key "id" fills id_online. type is "MEDIA" or "VIDEO" when the entry is a news
 * attachment.
 */
public class DtoMediaData implements Serializable {
    /**
     * Gson reads and writes this field only under the key "id".
     */
    @SerializedName("id")
    public String id_online;
    public String title;
    public String file;
    public String filename;
    /**
     * A JSON 2048 becomes "2048", so parse it before doing arithmetic or formatting a size;
     * Integer.parseInt throws on null.
     */
    public String filesize;
    public String cover;
    public String total_download;
    public String date_added;
    /**
     * Any other or absent type is kept as it is; nothing here restricts the value.
     */
    public String type;

    /**
     * Used by Gson; only keys present in the JSON are assigned.
     */
    public DtoMediaData() {
    }

    public String getId_online() {
        return id_online;
    }

    public void setId_online(String id_online) {
        this.id_online = id_online;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getFilesize() {
        return filesize;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTotal_download() {
        return total_download;
    }

    public void setTotal_download(String total_download) {
        this.total_download = total_download;
    }

    public String getDate_added() {
        return date_added;
    }

    public void setDate_added(String date_added) {
        this.date_added = date_added;
    }

    public String getType() {
        return type;
    }

    /**
     * Stores the value unchanged, so a caller may set a type outside the two named ones.
     */
    public void setType(String type) {
        this.type = type;
    }
}

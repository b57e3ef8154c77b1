/*
 * Holds one entry of the "media" array inside DtoAktivitasData. All eight values are strings read
 * by Gson or set through the constructors and setters.
 */
package com.dalritix.bkkbn.android.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DtoAktivitasMediaData implements Serializable {

    /**
     * Read from the JSON key "id". The remaining fields use their Java names as keys.
     */
    @SerializedName("id")
    public String id_online;
    /**
     * Kept as a string, exactly as it arrives.
     */
    public String aktivitas_id;
    public String caption;
    /**
     * type is an unparsed string, and nothing here restricts its values.
     */
    public String type;
    public String file;
    public String filename;
    public String cover;
    public String date_added;


    /**
     * Lets an entry be created empty and filled field by field.
     */
    public DtoAktivitasMediaData() {
    }

    public void setAktivitas_id(String aktivitas_id) {
        this.aktivitas_id = aktivitas_id;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDate_added(String date_added) {
        this.date_added = date_added;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setId_online(String id_online) {
        this.id_online = id_online;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The arguments are in field order, with id_online first and date_added last.
     */
    public DtoAktivitasMediaData(String id_online, String aktivitas_id, String caption, String type, String file, String filename, String cover, String date_added) {
        this.id_online = id_online;
        this.aktivitas_id = aktivitas_id;
        this.caption = caption;
        this.type = type;
        this.file = file;
        this.filename = filename;
        this.cover = cover;
        this.date_added = date_added;
    }

    public String getId_online() {
        return id_online;
    }

    public String getAktivitas_id() {
        return aktivitas_id;
    }

    public String getCaption() {
        return caption;
    }

    public String getType() {
        return type;
    }

    public String getFile() {
        return file;
    }

    public String getFilename() {
        return filename;
    }

    public String getCover() {
        return cover;
    }

    public String getDate_added() {
        return date_added;
    }
}

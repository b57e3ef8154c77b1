/*
 * Describes one media entry with a title, file references, a cover, size and download count, and
 * an added date, all as strings. Gson fills it from the JSON rows under DtoVideo's "data" key,
 * with "id" feeding id_online and the other fields using same-named keys. No method computes or
 * validates anything; accessors just read and write the fields.
 */
package com.dalritix.bkkbn.android.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DtoVideoData implements Serializable {

    /**
     * Maps the JSON key "id". Keep the annotation value in step with the server's key name.
     */
    @SerializedName("id")
    public String id_online;
    public String media_id;
    public String title;
    public String file;
    public String filename;
    /**
     * Size and download count are strings: a JSON 1048576 becomes "1048576", and an absent key
     * gives null. Formatting or arithmetic needs an explicit parse with null handling.
     */
    public String filesize;
    public String cover;
    public String total_download;
    public String date_added;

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

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public void setId_online(String id_online) {
        this.id_online = id_online;
    }

    public void setMedia_id(String media_id) {
        this.media_id = media_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal_download(String total_download) {
        this.total_download = total_download;
    }

    /**
     * Nine String arguments are taken by position in field order, so a swapped pair such as file
     * and filename compiles without complaint.
     */
    public DtoVideoData(String id_online, String media_id, String title, String file, String filename, String filesize, String cover, String total_download, String date_added) {
        super();
        this.id_online = id_online;
        this.media_id = media_id;
        this.title = title;
        this.file = file;
        this.filename = filename;
        this.filesize = filesize;
        this.cover = cover;
        this.total_download = total_download;
        this.date_added = date_added;
    }

    public String getId_online(){
        return id_online;
    }
    public String getMedia_id() { return media_id; }

    public String getTitle() { return title; }

    public String getFile() { return file; }

    public String getFilename() { return filename; }

    public String getFilesize() { return filesize; }

    public String getCover() { return cover; }

    public String getTotal_download() { return total_download; }

    public String getDate_added() { return date_added; }

    /**
     * Gson uses this constructor when parsing, so keys missing from a row leave their fields null.
     */
    public DtoVideoData() {
        super();
    }
}

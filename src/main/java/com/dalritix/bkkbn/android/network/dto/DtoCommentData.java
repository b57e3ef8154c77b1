/*
 * Holds one entry of DtoComment's "data" list as twelve strings. id_online is read from "id", and
 * every other field is read under its own name. Both forum_id and berita_id are present, and
 * nothing here requires either one to be set.
 */
package com.dalritix.bkkbn.android.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DtoCommentData implements Serializable {

    /**
     * The JSON key is "id" rather than the field name.
     */
    @SerializedName("id")
    public String id_online;
    public String jabatan;
    public String forum_id;
    public String berita_id;
    public String type;
    public String file;
    public String filename;
    /**
     * filesize is an unparsed string, so it must be converted before any arithmetic.
     */
    public String filesize;
    public String fullname;
    public String photo;
    public String content;
    public String date_added;

    public void setBerita_id(String berita_id) {
        this.berita_id = berita_id;
    }

    public void setContent(String content) {
        this.content = content;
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

    public void setForum_id(String forum_id) {
        this.forum_id = forum_id;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public void setId_online(String id_online) {
        this.id_online = id_online;
    }

    public void setJabatan(String jabatan) {
        this.jabatan = jabatan;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The arguments follow field order, from id_online to date_added. All are Strings, so a
     * misordered call still compiles.
     */
    public DtoCommentData(String id_online, String jabatan, String forum_id, String berita_id, String type, String file, String filename, String filesize, String fullname, String photo, String content, String date_added) {
        this.id_online = id_online;
        this.jabatan = jabatan;
        this.forum_id = forum_id;
        this.berita_id = berita_id;
        this.type = type;
        this.file = file;
        this.filename = filename;
        this.filesize = filesize;
        this.fullname = fullname;
        this.photo = photo;
        this.content = content;
        this.date_added = date_added;
    }

    public String getId_online() {
        return id_online;
    }

    public String getJabatan() {
        return jabatan;
    }

    public String getForum_id() {
        return forum_id;
    }

    public String getBerita_id() {
        return berita_id;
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

    public String getFilesize() {
        return filesize;
    }

    public String getFullname() {
        return fullname;
    }

    public String getPhoto() {
        return photo;
    }

    public String getContent() {
        return content;
    }

    public String getDate_added() {
        return date_added;
    }

    public DtoCommentData() {
    }
}

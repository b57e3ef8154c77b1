/*
 * Holds one item of the "data" array in DtoAktivitas, filled by Gson or by the constructors. Every
 * scalar is kept as a String, so counts and flags arrive unparsed. Each field except id_online and
 * data uses its Java name as its JSON key. Each item carries a nested list of
 * DtoAktivitasMediaData read from "media". Each nested class is Serializable, so a whole item can
 * be passed in a Serializable extra.
 */
package com.dalritix.bkkbn.android.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class DtoAktivitasData implements Serializable {
    /**
     * The JSON key is "id", so a lookup by "id_online" in raw JSON will not find this value.
     */
    @SerializedName("id")
    public String id_online;
    public String avatar;
    public String fullname;
    public String jabatan;
    public String kategori;
    public String caption;
    public String location;
    public String favourite;
    /**
     * The counts are strings, so callers must parse them before doing arithmetic; "12" stays text
     * until then.
     */
    public String total_comment;
    public String total_share;
    public String total_fav;
    public String date_added;
    public String link_share;
    /**
     * can_modify, verified and is_liked are also left as raw strings, and nothing here converts
     * them to booleans.
     */
    public String can_modify;
    public String user_added;
    public String provinsi;
    public String kabupaten;
    public String verified;
    public String is_liked;

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCan_modify(String can_modify) {
        this.can_modify = can_modify;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    /**
     * Replaces the list read from the "media" key, not a "data" key.
     */
    public void setData(ArrayList<DtoAktivitasMediaData> data) {
        this.data = data;
    }

    public void setDate_added(String date_added) {
        this.date_added = date_added;
    }

    public void setFavourite(String favourite) {
        this.favourite = favourite;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public void setId_online(String id_online) {
        this.id_online = id_online;
    }

    public void setIs_liked(String is_liked) {
        this.is_liked = is_liked;
    }

    public void setJabatan(String jabatan) {
        this.jabatan = jabatan;
    }

    public void setKabupaten(String kabupaten) {
        this.kabupaten = kabupaten;
    }

    public void setKategori(String kategori) {
        this.kategori = kategori;
    }

    public void setLink_share(String link_share) {
        this.link_share = link_share;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setProvinsi(String provinsi) {
        this.provinsi = provinsi;
    }

    public void setTotal_comment(String total_comment) {
        this.total_comment = total_comment;
    }

    public void setTotal_fav(String total_fav) {
        this.total_fav = total_fav;
    }

    public void setTotal_share(String total_share) {
        this.total_share = total_share;
    }

    public void setUser_added(String user_added) {
        this.user_added = user_added;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    /**
     * The arguments follow the field order, and the media list comes last. Swapping two adjacent
     * String arguments compiles silently, so check the order when calling.
     */
    public DtoAktivitasData(String id_online, String avatar, String fullname, String jabatan, String kategori, String caption, String location, String favourite, String total_comment, String total_share, String total_fav, String date_added, String link_share, String can_modify, String user_added, String provinsi, String kabupaten, String verified, String is_liked, ArrayList<DtoAktivitasMediaData> data) {
        this.id_online = id_online;
        this.avatar = avatar;
        this.fullname = fullname;
        this.jabatan = jabatan;
        this.kategori = kategori;
        this.caption = caption;
        this.location = location;
        this.favourite = favourite;
        this.total_comment = total_comment;
        this.total_share = total_share;
        this.total_fav = total_fav;
        this.date_added = date_added;
        this.link_share = link_share;
        this.can_modify = can_modify;
        this.user_added = user_added;
        this.provinsi = provinsi;
        this.kabupaten = kabupaten;
        this.verified = verified;
        this.is_liked = is_liked;
        this.data = data;
    }

    public String getId_online() {
        return id_online;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getFullname() {
        return fullname;
    }

    public String getJabatan() {
        return jabatan;
    }

    public String getKategori() {
        return kategori;
    }

    public String getCaption() {
        return caption;
    }

    public String getLocation() {
        return location;
    }

    public String getFavourite() {
        return favourite;
    }

    public String getTotal_comment() {
        return total_comment;
    }

    public String getTotal_share() {
        return total_share;
    }

    public String getTotal_fav() {
        return total_fav;
    }

    public String getDate_added() {
        return date_added;
    }

    public String getLink_share() {
        return link_share;
    }

    public String getCan_modify() {
        return can_modify;
    }

    public String getUser_added() {
        return user_added;
    }

    public String getProvinsi() {
        return provinsi;
    }

    public String getKabupaten() {
        return kabupaten;
    }

    public String getVerified() {
        return verified;
    }

    public String getIs_liked() {
        return is_liked;
    }

    public ArrayList<DtoAktivitasMediaData> getData() {
        return data;
    }

    /**
     * The field is named data in code but maps to "media" in JSON. It is declared after the
     * methods, which does not affect Gson.
     */
    @SerializedName("media")
    private ArrayList<DtoAktivitasMediaData> data;

    /**
     * The no-arg constructor lets callers build an empty item and then fill it through the
     * setters.
     */
    public DtoAktivitasData() {
    }
}

/*
 * Holds one shop listing read by Gson: a person's avatar, name and jabatan, the product's text,
 * price and counters, its region, several flags, and its list of photos and videos. Each scalar
 * value sits in a public String field whose getter and setter pass it straight through. The media
 * list sits in a private field that is reached only through getData and setData. No value is
 * parsed or cross-checked, so derived text such as the formatted price is only as current as the
 * last answer or setter call.
 */
package com.dalritix.bkkbn.android.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The JSON key "id" fills id_online and "media" fills the list behind getData/setData. The counts
 * and flags stay strings as received.
 */
public class DtoShopData implements Serializable {
    /**
     * Gson maps only the key "id" to this field, both when reading and when writing.
     */
    @SerializedName("id")
    public String id_online;
    public String avatar;
    public String fullname;
    public String jabatan;
    public String kategori;
    public String title;
    public String description;
    /**
     * harga and harga_formatted are independent, and setting one never updates the other, so a
     * price change made here must set both.
     */
    public String harga;
    public String harga_formatted;
    public String location;
    public String total_comment;
    /**
     * Counts arrive as text: a JSON 7 gives "7", and an absent key gives null, which
     * Integer.parseInt rejects.
     */
    public String total_share;
    public String total_fav;
    public String date_added;
    public String link_share;
    public String can_modify;
    public String user_added;
    public String provinsi;
    public String kabupaten;
    /**
     * verified and is_liked are flags kept as text, so test them with equals, since a JSON true
     * arrives as "true".
     */
    public String verified;
    public String is_liked;
    public String category_id;
    /**
     * Gson fills this from the JSON array "media". An absent key leaves null and an empty array
     * gives an empty list, so readers check for null before iterating.
     */
    @SerializedName("media")
    private ArrayList<DtoShopMediaData> data;

    /**
     * Used by Gson; only keys present in the JSON are assigned.
     */
    public DtoShopData() {
    }

    public String getId_online() {
        return id_online;
    }

    public void setId_online(String id_online) {
        this.id_online = id_online;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getJabatan() {
        return jabatan;
    }

    public void setJabatan(String jabatan) {
        this.jabatan = jabatan;
    }

    public String getKategori() {
        return kategori;
    }

    public void setKategori(String kategori) {
        this.kategori = kategori;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getHarga() {
        return harga;
    }

    public void setHarga(String harga) {
        this.harga = harga;
    }

    public String getHarga_formatted() {
        return harga_formatted;
    }

    public void setHarga_formatted(String harga_formatted) {
        this.harga_formatted = harga_formatted;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getTotal_comment() {
        return total_comment;
    }

    public void setTotal_comment(String total_comment) {
        this.total_comment = total_comment;
    }

    public String getTotal_share() {
        return total_share;
    }

    public void setTotal_share(String total_share) {
        this.total_share = total_share;
    }

    public String getTotal_fav() {
        return total_fav;
    }

    public void setTotal_fav(String total_fav) {
        this.total_fav = total_fav;
    }

    public String getDate_added() {
        return date_added;
    }

    public void setDate_added(String date_added) {
        this.date_added = date_added;
    }

    public String getLink_share() {
        return link_share;
    }

    public void setLink_share(String link_share) {
        this.link_share = link_share;
    }

    public String getCan_modify() {
        return can_modify;
    }

    public void setCan_modify(String can_modify) {
        this.can_modify = can_modify;
    }

    public String getUser_added() {
        return user_added;
    }

    public void setUser_added(String user_added) {
        this.user_added = user_added;
    }

    public String getProvinsi() {
        return provinsi;
    }

    public void setProvinsi(String provinsi) {
        this.provinsi = provinsi;
    }

    public String getKabupaten() {
        return kabupaten;
    }

    public void setKabupaten(String kabupaten) {
        this.kabupaten = kabupaten;
    }

    public String getVerified() {
        return verified;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    public String getIs_liked() {
        return is_liked;
    }

    public void setIs_liked(String is_liked) {
        this.is_liked = is_liked;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    /**
     * Returns the list object itself, so adding or removing items through it changes this
     * listing's media.
     */
    public ArrayList<DtoShopMediaData> getData() {
        return data;
    }

    /**
     * Replaces the whole list reference; passing null makes getData return null.
     */
    public void setData(ArrayList<DtoShopMediaData> data) {
        this.data = data;
    }
}

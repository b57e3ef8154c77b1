/*
 * Holds one forum post as Gson reads it from the backend's JSON, and the same public fields are
 * what Gson writes back out. Each getter returns its field and each setter stores its argument
 * unchanged, so the fields and accessors share one state and the order of calls does not matter.
 * Nothing is parsed, trimmed or checked. A missing key stays null, and a JSON number or boolean in
 * any of these String fields arrives as its text.
 */
package com.dalritix.bkkbn.android.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The JSON key "id" fills id_online. content is HTML; type is the level (NASIONAL .. KELURAHAN);
 * the counts and flags stay strings as received. The client sends it back as all_data.
 */
public class DtoForumData implements Serializable {
    /**
     * Gson reads and writes this field only under the key "id", so a JSON key "id_online" is
     * ignored. Changing the annotation changes both directions.
     */
    @SerializedName("id")
    public String id_online;
    public String title;
    public String short_content;
    /**
     * Stored as given, with no escaping or tag stripping; short_content is a separate field and is
     * not derived from it.
     */
    public String content;
    public String fullname;
    public String avatar;
    public String jabatan;
    public String category_name;
    public String category_id;
    /**
     * Kept as the server's text and never parsed here, so whatever format arrives passes through
     * unchanged.
     */
    public String date_added;
    public String cover;
    /**
     * A plain String, so a value outside the listed levels is kept without error.
     */
    public String type;
    /**
     * The four region levels are independent strings; nothing checks that they nest.
     */
    public String provinsi;
    public String kabupaten;
    public String kecamatan;
    public String kelurahan;
    /**
     * A JSON count of 12 is held as "12". Callers need Integer.parseInt before doing arithmetic,
     * and it throws on null or on text that is not digits.
     */
    public String total_view;
    public String total_comment;
    public String subscribe;
    /**
     * A flag kept as text, so tests compare strings with equals; a JSON true arrives as "true" and
     * a 1 as "1".
     */
    public String can_modify;

    /**
     * Used by Gson; only keys present in the JSON are assigned.
     */
    public DtoForumData() {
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

    public String getShort_content() {
        return short_content;
    }

    public void setShort_content(String short_content) {
        this.short_content = short_content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getJabatan() {
        return jabatan;
    }

    public void setJabatan(String jabatan) {
        this.jabatan = jabatan;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getDate_added() {
        return date_added;
    }

    public void setDate_added(String date_added) {
        this.date_added = date_added;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getKecamatan() {
        return kecamatan;
    }

    public void setKecamatan(String kecamatan) {
        this.kecamatan = kecamatan;
    }

    public String getKelurahan() {
        return kelurahan;
    }

    public void setKelurahan(String kelurahan) {
        this.kelurahan = kelurahan;
    }

    public String getTotal_view() {
        return total_view;
    }

    public void setTotal_view(String total_view) {
        this.total_view = total_view;
    }

    public String getTotal_comment() {
        return total_comment;
    }

    public void setTotal_comment(String total_comment) {
        this.total_comment = total_comment;
    }

    public String getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(String subscribe) {
        this.subscribe = subscribe;
    }

    /**
     * Returns the raw flag, which is null when the answer lacks the key.
     */
    public String getCan_modify() {
        return can_modify;
    }

    public void setCan_modify(String can_modify) {
        this.can_modify = can_modify;
    }
}

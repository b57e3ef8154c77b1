/*
 * Carries one user-style record of 16 string fields, filled by Gson from JSON or through the
 * 16-argument constructor. The JSON key "id" feeds id_online, and the other fields read keys named
 * like themselves under Gson's default naming. Setters, getters and direct field access all touch
 * the same storage without any checks, so each value and each null passes through exactly as
 * given.
 */
package com.dalritix.bkkbn.android.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DtoUserData implements Serializable {

    /**
     * Maps the JSON key "id". Changing the annotation value stops Gson from filling this field.
     */
    @SerializedName("id")
    public String id_online;
    public String username;
    public String fullname;
    public String address;
    /**
     * photo_thumb_url and photo are separate fields, and nothing here derives one from the other.
     * Updating one leaves the other as it was.
     */
    public String photo_thumb_url;
    /**
     * phone and hp are stored independently; a caller reading one does not see a value set only in
     * the other.
     */
    public String phone;
    public String hp;
    public String access;
    public String email;
    public String token;
    public String password;
    /**
     * No method in this class compares re_password with password. Any matching between them has to
     * be done by the caller before the object is used.
     */
    public String re_password;
    public String photo;
    public String province_id;
    public String date_added;
    public String soc_id;

    public void setAccess(String access) {
        this.access = access;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDate_added(String date_added) {
        this.date_added = date_added;
    }

    public void setEmail(String email) { this.email = email; }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public void setHp(String hp) {
        this.hp = hp;
    }

    public void setId_online(String id_online) {
        this.id_online = id_online;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPhoto_thumb_url(String photo_thumb_url) {
        this.photo_thumb_url = photo_thumb_url;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public void setRe_password(String re_password) {
        this.re_password = re_password;
    }

    public void setSoc_id(String soc_id) {
        this.soc_id = soc_id;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * All 16 parameters are Strings taken by position, so a swapped pair compiles and stores
     * values in the wrong fields. The order tracks the field declarations and must be kept aligned
     * with them.
     */
    public DtoUserData(String id_online, String username, String fullname, String address, String photo_thumb_url, String phone, String hp, String access, String email, String token, String password, String re_password, String photo, String province_id, String date_added, String soc_id) {
        super();
        this.id_online = id_online;
        this.username = username;
        this.fullname = fullname;
        this.address = address;
        this.photo_thumb_url = photo_thumb_url;
        this.phone = phone;
        this.hp = hp;
        this.access = access;
        this.email = email;
        this.token = token;
        this.password = password;
        this.re_password = re_password;
        this.photo = photo;
        this.province_id = province_id;
        this.date_added = date_added;
        this.soc_id = soc_id;
    }

    public String getId_online(){
        return id_online;
    }
    public String getUsername() {
        return username;
    }

    public String getFullname() {
        return fullname;
    }

    public String getAddress() {
        return address;
    }

    public String getPhoto_thumb_url() {
        return photo_thumb_url;
    }

    public String getPhone() {
        return phone;
    }

    public String getHp() {
        return hp;
    }

    public String getAccess() {
        return access;
    }

    public String getEmail() {
        return email;
    }

    public String getToken() {
        return token;
    }

    public String getPassword() {
        return password;
    }

    public String getRe_password() {
        return re_password;
    }

    public String getPhoto() {
        return photo;
    }

    public String getProvince_id() {
        return province_id;
    }

    public String getDate_added() {
        return date_added;
    }

    public String getSoc_id() {
        return soc_id;
    }

    /**
     * Gson uses this no-argument constructor for parsing, so keys missing from the JSON stay null.
     */
    public DtoUserData() {
        super();
    }
}

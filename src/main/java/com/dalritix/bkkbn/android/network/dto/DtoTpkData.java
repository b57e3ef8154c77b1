/*
 * Carries one account-style record of 28 string fields, filled either by Gson from JSON or
 * positionally through the 28-argument constructor. The JSON key "id" lands in id_online, and
 * every other field reads a JSON key of its own name under Gson's default naming. Fields are
 * public and also have setters and getters that read and write them directly, so no path through
 * this class validates, trims or converts a value. Whatever text the server sends, or null for an
 * absent key, is exactly what callers get back.
 */
package com.dalritix.bkkbn.android.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DtoTpkData implements Serializable {

	/**
	 * Gson reads the JSON key "id" into this field and writes it back under "id". Renaming the
	 * Java field keeps the mapping, but changing the annotation value breaks it for every
	 * response.
	 */
	@SerializedName("id")
	public String id_online;
	public String timestamp;
	public String username;
    public String password;
	public String fullname;
    public String nip;
    public String jabatan;
    public String jenis_kelamin;
    public String tempat_tanggal_lahir;
    public String usia;
    public String pendidikan;
    public String wilayah_binaan;
    public String form_imp;
	public String hp;
	public String address;
	/**
	 * province_id and city_id sit beside provinsi and kabupaten as independent fields. Nothing
	 * here keeps an id and its matching text in step, so setting one leaves the other unchanged.
	 */
	public String province_id;
	public String city_id;
    public String provinsi;
    public String kabupaten;
	public String photo;
	public String email;
	public String access;
    public String user_last_login;
    /**
     * Flag-like values such as active and verified stay strings. Gson's string handling turns a
     * JSON true into "true" and a JSON 1 into "1", so callers must compare against the exact form
     * the server sends.
     */
    public String active;
    public String token;
    public String date_added;
    public String import_file;
    public String verified;

	/**
	 * Each setter writes the same public field that code can also assign directly. A value stored
	 * either way is what the matching getter returns, and the last write wins.
	 */
	public void setAccess(String access) {
		this.access = access;
	}

	public void setActive(String active) {
		this.active = active;
	}

	public void setAddress(String address) {
		this.address = address;
	}

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setDate_added(String date_added) {
        this.date_added = date_added;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setForm_imp(String form_imp) {
        this.form_imp = form_imp;
    }

    public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public void setHp(String hp) {
		this.hp = hp;
	}

	public void setId_online(String id_online) {
		this.id_online = id_online;
	}

    public void setImport_file(String import_file) {
        this.import_file = import_file;
    }

    public void setJabatan(String jabatan) {
        this.jabatan = jabatan;
    }

    public void setJenis_kelamin(String jenis_kelamin) {
        this.jenis_kelamin = jenis_kelamin;
    }

    public void setKabupaten(String kabupaten) {
        this.kabupaten = kabupaten;
    }

    public void setNip(String nip) {
        this.nip = nip;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPendidikan(String pendidikan) {
        this.pendidikan = pendidikan;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public void setProvinsi(String provinsi) {
        this.provinsi = provinsi;
    }

    public void setTempat_tanggal_lahir(String tempat_tanggal_lahir) {
        this.tempat_tanggal_lahir = tempat_tanggal_lahir;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser_last_login(String user_last_login) {
        this.user_last_login = user_last_login;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUsia(String usia) {
        this.usia = usia;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    public void setWilayah_binaan(String wilayah_binaan) {
        this.wilayah_binaan = wilayah_binaan;
    }

    /**
     * Arguments are taken purely by position, and all 28 are Strings. Swapping two of them still
     * compiles and silently stores each value in the other's field. The parameter order follows
     * the field declarations, so keep the two in step when adding or moving a field.
     */
    public DtoTpkData(String id_online, String timestamp, String username, String password, String fullname, String nip, String jabatan, String jenis_kelamin, String tempat_tanggal_lahir, String usia, String pendidikan, String wilayah_binaan, String form_imp, String hp, String address, String province_id, String city_id, String provinsi, String kabupaten, String photo, String email, String access, String user_last_login, String active, String token, String date_added, String import_file, String verified) {
        super();
        this.id_online = id_online;
        this.timestamp = timestamp;
        this.username = username;
        this.password = password;
        this.fullname = fullname;
        this.nip = nip;
        this.jabatan = jabatan;
        this.jenis_kelamin = jenis_kelamin;
        this.tempat_tanggal_lahir = tempat_tanggal_lahir;
        this.usia = usia;
        this.pendidikan = pendidikan;
        this.wilayah_binaan = wilayah_binaan;
        this.form_imp = form_imp;
        this.hp = hp;
        this.address = address;
        this.province_id = province_id;
        this.city_id = city_id;
        this.provinsi = provinsi;
        this.kabupaten = kabupaten;
        this.photo = photo;
        this.email = email;
        this.access = access;
        this.user_last_login = user_last_login;
        this.active = active;
        this.token = token;
        this.date_added = date_added;
        this.import_file = import_file;
        this.verified = verified;
    }

	/**
	 * Getters return the stored reference unchanged, including null for any key missing from the
	 * parsed JSON or never set. Callers should check for null before parsing or comparing.
	 */
	public String getId_online(){
		return id_online;
	}
	public String getTimestamp(){
		return timestamp;
	}
	public String getUsername() {
		return username;
	}

    public String getPassword() {
        return password;
    }

    public String getFullname() {
		return fullname;
	}

    public String getNip() {
        return nip;
    }

    public String getJabatan() {
        return jabatan;
    }

    public String getJenis_kelamin() {
        return jenis_kelamin;
    }

    public String getTempat_tanggal_lahir() {
        return tempat_tanggal_lahir;
    }

    public String getUsia() {
        return usia;
    }

    public String getPendidikan() {
        return pendidikan;
    }

    public String getWilayah_binaan() {
        return wilayah_binaan;
    }

    public String getForm_imp() {
        return form_imp;
    }

    public String getHp() {
		return hp;
	}

    public String getAddress() {
        return address;
    }

    public String getProvince_id() {
        return province_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getProvinsi() {
        return provinsi;
    }

    public String getKabupaten() {
        return kabupaten;
    }

    public String getPhoto() {
        return photo;
    }

    public String getEmail() {
        return email;
    }

    public String getAccess() {
        return access;
    }

    public String getUser_last_login() {
        return user_last_login;
    }

    public String getActive() {
        return active;
    }

    public String getToken() {
        return token;
    }

    public String getDate_added() {
        return date_added;
    }

    public String getImport_file() {
        return import_file;
    }

    public String getVerified() {
        return verified;
    }

    /**
     * Gson uses this no-argument constructor when building an instance from JSON. Any key absent
     * from the response therefore stays at the Java default of null.
     */
    public DtoTpkData() {
        super();
    }
}

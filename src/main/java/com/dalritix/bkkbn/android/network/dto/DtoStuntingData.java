/*
 * Holds one person record read by Gson: identity and contact fields, birth place and date, an
 * address with four region levels, a photo, family names, and an edit flag. The public String
 * fields and their getters and setters share the same state and pass values through unchanged,
 * with no parsing, trimming or checks. A missing key leaves null, and a JSON number arrives as its
 * text.
 */
package com.dalritix.bkkbn.android.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The JSON key "id" fills id_online. tanggal_lahir is yyyy-MM-dd. The client sends it back as
 * all_data.
 */
public class DtoStuntingData implements Serializable {
    /**
     * Gson reads and writes this field only under "id".
     */
    @SerializedName("id")
    public String id_online;
    public String type;
    public String fullname;
    /**
     * nik and hp are text, so a value such as "0812" keeps its leading zero; no length or digit
     * check is made.
     */
    public String nik;
    public String hp;
    public String email;
    public String jenis_kelamin;
    public String tempat_lahir;
    /**
     * Never parsed here. tanggal_lahir_formatted is a separate field, so setting one leaves the
     * other stale until both are set.
     */
    public String tanggal_lahir;
    public String tanggal_lahir_formatted;
    public String address;
    /**
     * The region levels are independent strings, with no check that they nest.
     */
    public String provinsi;
    public String kabupaten;
    public String kecamatan;
    public String kelurahan;
    public String photo;
    public String nama_pasangan;
    public String nama_ibu;
    public String nama_ayah;
    /**
     * An edit flag kept as text, so compare it with equals; a JSON true arrives as "true" and a
     * missing key as null.
     */
    public String can_edit;

    /**
     * Used by Gson; only keys present in the JSON are assigned.
     */
    public DtoStuntingData() {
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

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getNik() {
        return nik;
    }

    public void setNik(String nik) {
        this.nik = nik;
    }

    public String getHp() {
        return hp;
    }

    public void setHp(String hp) {
        this.hp = hp;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getJenis_kelamin() {
        return jenis_kelamin;
    }

    public void setJenis_kelamin(String jenis_kelamin) {
        this.jenis_kelamin = jenis_kelamin;
    }

    public String getTempat_lahir() {
        return tempat_lahir;
    }

    public void setTempat_lahir(String tempat_lahir) {
        this.tempat_lahir = tempat_lahir;
    }

    public String getTanggal_lahir() {
        return tanggal_lahir;
    }

    /**
     * Stores the text unchanged, so a value not in yyyy-MM-dd is accepted here.
     */
    public void setTanggal_lahir(String tanggal_lahir) {
        this.tanggal_lahir = tanggal_lahir;
    }

    public String getTanggal_lahir_formatted() {
        return tanggal_lahir_formatted;
    }

    public void setTanggal_lahir_formatted(String tanggal_lahir_formatted) {
        this.tanggal_lahir_formatted = tanggal_lahir_formatted;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getNama_pasangan() {
        return nama_pasangan;
    }

    public void setNama_pasangan(String nama_pasangan) {
        this.nama_pasangan = nama_pasangan;
    }

    public String getNama_ibu() {
        return nama_ibu;
    }

    public void setNama_ibu(String nama_ibu) {
        this.nama_ibu = nama_ibu;
    }

    public String getNama_ayah() {
        return nama_ayah;
    }

    public void setNama_ayah(String nama_ayah) {
        this.nama_ayah = nama_ayah;
    }

    public String getCan_edit() {
        return can_edit;
    }

    /**
     * Stores the flag unchanged; nothing here enforces it.
     */
    public void setCan_edit(String can_edit) {
        this.can_edit = can_edit;
    }
}

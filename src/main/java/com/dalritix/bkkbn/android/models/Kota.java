package com.dalritix.bkkbn.android.models;

import java.io.Serializable;

/**
 * Reference entry (a kabupaten/kota) filled by Gson from {id, code, name, provinsi}.
 * toString returns the name, because the screens show these through an ArrayAdapter.
 */
public class Kota implements Serializable {
    public String id;
    public String code;
    public String name;
    /**
     * The id of the province this entry belongs to.
     */
    public String provinsi;

    public Kota() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProvinsi() {
        return provinsi;
    }

    public void setProvinsi(String provinsi) {
        this.provinsi = provinsi;
    }

    @Override
    public String toString() {
        return name;
    }
}

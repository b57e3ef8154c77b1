package com.dalritix.bkkbn.android.models;

import java.io.Serializable;

/**
 * Reference entry (a province) filled by Gson from {id, code, name}.
 * toString returns the name, because the screens show these through an ArrayAdapter.
 */
public class Provinsi implements Serializable {
    public String id;
    public String code;
    public String name;

    public Provinsi() {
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

    @Override
    public String toString() {
        return name;
    }
}

package com.dalritix.bkkbn.android.network.dto;

import java.io.Serializable;

/**
 * The kader import form: the uploaded file's URL.
 */
public class DtoKaderData implements Serializable {
    public String import_file;

    /**
     * Used by Gson; only keys present in the JSON are assigned.
     */
    public DtoKaderData() {
    }

    public String getImport_file() {
        return import_file;
    }

    public void setImport_file(String import_file) {
        this.import_file = import_file;
    }
}

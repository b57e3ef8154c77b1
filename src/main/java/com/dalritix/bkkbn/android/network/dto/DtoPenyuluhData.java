package com.dalritix.bkkbn.android.network.dto;

import java.io.Serializable;

/**
 * The penyuluh import form: the uploaded file's URL.
 */
public class DtoPenyuluhData implements Serializable {
    public String import_file;

    /**
     * Used by Gson; only keys present in the JSON are assigned.
     */
    public DtoPenyuluhData() {
    }

    public String getImport_file() {
        return import_file;
    }

    public void setImport_file(String import_file) {
        this.import_file = import_file;
    }
}

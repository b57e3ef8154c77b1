package com.dalritix.bkkbn.android.network.dto;

import java.io.Serializable;

/**
 * One uploaded file: file is the URL the server serves it from, filename its stored name.
 */
public class DtoMiscFileData implements Serializable {
    public String file;
    public String filename;

    /**
     * Used by Gson; only keys present in the JSON are assigned.
     */
    public DtoMiscFileData() {
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }
}

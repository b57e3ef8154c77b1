package com.dalritix.bkkbn.android.network.dto;

import java.io.Serializable;

/**
 * The envelope every answer shares: an error flag with its message, and the paging numbers of
 * list answers (total pages, current page, total rows). Keys absent from the JSON leave false, null
 * or 0.
 */
public class DtoParent implements Serializable {
    private boolean error;
    private String message;
    private int pagination_total;
    private int pagination_current;
    private int pagination_total_data;

    public DtoParent() {
    }

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public int getPagination_total() {
        return pagination_total;
    }

    public int getPagination_current() {
        return pagination_current;
    }

    public int getPagination_total_data() {
        return pagination_total_data;
    }
}

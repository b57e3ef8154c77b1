/*
 * Holds one point of a chart as a label and a total. Both are strings keyed by their own names.
 */
package com.dalritix.bkkbn.android.network.dto;

import java.io.Serializable;

public class DtoChartDetailData implements Serializable {

    public String label;
    /**
     * total is a string, so it must be parsed before any numeric use.
     */
    public String total;

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public DtoChartDetailData(String label, String total) {
        this.label = label;
        this.total = total;
    }

    public String getLabel() {
        return label;
    }

    public String getTotal() {
        return total;
    }

    public DtoChartDetailData() {
    }
}

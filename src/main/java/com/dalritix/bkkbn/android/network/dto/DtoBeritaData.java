/*
 * Holds one entry of DtoBerita's "data" list. Thirteen scalar strings map by their own names,
 * except id_online, which is read from "id". There are also two lists: all_photo, a list of plain
 * strings, and data, a list of DtoMediaData read from "media". Both list fields sit at the end of
 * the class but appear last in the constructor as well.
 */
package com.dalritix.bkkbn.android.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class DtoBeritaData implements Serializable {

    /**
     * Read from the JSON key "id".
     */
    @SerializedName("id")
    public String id_online;
    public String title;
    public String content;
    /**
     * content and content_html are separate fields, and nothing here derives one from the other.
     */
    public String content_html;
    public String short_content;
    /**
     * View, comment and share totals are kept as strings and must be parsed before comparing; "9"
     * sorts above "10" as text.
     */
    public String total_view;
    public String total_comment;
    public String total_share;
    public String cover;
    public String date_added;
    /**
     * Stored as received beside date_added, with no formatting done here.
     */
    public String date_added_formatted;
    public String link_view;
    public String link_share;

    /**
     * Writes the list read from "all_photo".
     */
    public void setAll_photo(ArrayList<String> all_photo) {
        this.all_photo = all_photo;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContent_html(String content_html) {
        this.content_html = content_html;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * Writes the list mapped from the "media" key.
     */
    public void setData(ArrayList<DtoMediaData> data) {
        this.data = data;
    }

    public void setDate_added(String date_added) {
        this.date_added = date_added;
    }

    public void setDate_added_formatted(String date_added_formatted) {
        this.date_added_formatted = date_added_formatted;
    }

    public void setId_online(String id_online) {
        this.id_online = id_online;
    }

    public void setLink_share(String link_share) {
        this.link_share = link_share;
    }

    public void setLink_view(String link_view) {
        this.link_view = link_view;
    }

    public void setShort_content(String short_content) {
        this.short_content = short_content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal_comment(String total_comment) {
        this.total_comment = total_comment;
    }

    public void setTotal_share(String total_share) {
        this.total_share = total_share;
    }

    public void setTotal_view(String total_view) {
        this.total_view = total_view;
    }

    /**
     * Fifteen arguments in field order: all_photo comes second to last and the media list last.
     */
    public DtoBeritaData(String id_online, String title, String content, String content_html, String short_content, String total_view, String total_comment, String total_share, String cover, String date_added, String date_added_formatted, String link_view, String link_share, ArrayList<String> all_photo, ArrayList<DtoMediaData> data) {
        this.id_online = id_online;
        this.title = title;
        this.content = content;
        this.content_html = content_html;
        this.short_content = short_content;
        this.total_view = total_view;
        this.total_comment = total_comment;
        this.total_share = total_share;
        this.cover = cover;
        this.date_added = date_added;
        this.date_added_formatted = date_added_formatted;
        this.link_view = link_view;
        this.link_share = link_share;
        this.all_photo = all_photo;
        this.data = data;
    }

    public String getId_online() {
        return id_online;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getContent_html() {
        return content_html;
    }

    public String getShort_content() {
        return short_content;
    }

    public String getTotal_view() {
        return total_view;
    }

    public String getTotal_comment() {
        return total_comment;
    }

    public String getTotal_share() {
        return total_share;
    }

    public String getCover() {
        return cover;
    }

    public String getDate_added() {
        return date_added;
    }

    public String getDate_added_formatted() {
        return date_added_formatted;
    }

    public String getLink_view() {
        return link_view;
    }

    public String getLink_share() {
        return link_share;
    }

    public ArrayList<String> getAll_photo() {
        return all_photo;
    }

    public ArrayList<DtoMediaData> getData() {
        return data;
    }

    /**
     * Declared with an explicit key, though it matches the field name.
     */
    @SerializedName("all_photo")
    private ArrayList<String> all_photo;

    /**
     * Named data in code but read from "media" in JSON.
     */
    @SerializedName("media")
    private ArrayList<DtoMediaData> data;

    /**
     * Allows building an empty entry and filling it through the setters.
     */
    public DtoBeritaData() {
    }
}

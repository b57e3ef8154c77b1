package com.dalritix.bkkbn.android.models;

import java.io.Serializable;

/**
 * A forum category filled by Gson from {id, name, icon}. toString returns the name, because the
 * category spinner shows it through an ArrayAdapter.
 */
public class ForumCat implements Serializable {
    public String id;
    public String name;
    public String icon;

    public ForumCat() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    @Override
    public String toString() {
        return name;
    }
}

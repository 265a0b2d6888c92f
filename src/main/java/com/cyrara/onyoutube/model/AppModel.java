/*
 * Adds a Gson-mapped "pkg" string to the id, name and image that the base model's constructor
 * stores.
 */
package com.cyrara.onyoutube.model;

import com.google.gson.annotations.SerializedName;

public class AppModel extends AbstractModel {

    @SerializedName("pkg")
    private String pkg;

    public AppModel(long id, String name, String img) {
        super(id, name, img);
    }

    public String getPkg() {
        return pkg;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }
}

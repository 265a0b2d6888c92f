package com.cyrara.onyoutube.model;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * The fields every item of the lists shares: id, name, image and the version of the data it came
 * with.
 */
public abstract class AbstractModel {

    @SerializedName("id")
    protected long id;

    @SerializedName("name")
    protected String name;

    @SerializedName("img")
    protected String img;

    @SerializedName("ver")
    protected long ver;

    public AbstractModel() {
    }

    public AbstractModel(long id, String name, String img) {
        this.id = id;
        this.name = name;
        this.img = img;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public long getVer() {
        return ver;
    }

    public void setVer(long ver) {
        this.ver = ver;
    }

    public String getArtWork() {
        return img;
    }

    /**
     * The columns a stored row holds: id, name and img when set.
     */
    public Map<String, Object> getPropertiesToImport() {
        Map<String, Object> properties = new HashMap<>();
        properties.put("id", String.valueOf(id));
        properties.put("name", name);
        if (img != null && img.length() > 0) {
            properties.put("img", img);
        }
        return properties;
    }

    /**
     * The key a stored row is kept under: the id.
     */
    public String getDocId(Context context) {
        return String.valueOf(id);
    }

    /**
     * A copy through Gson, so each subclass keeps its own serialized fields.
     */
    public AbstractModel cloneObject() {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(this), getClass());
    }
}

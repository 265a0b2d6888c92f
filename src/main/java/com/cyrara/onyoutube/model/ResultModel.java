/*
 * Generic response envelope that Gson fills from "status", "msg" and "datas", the last holding a
 * list of T.
 */
package com.cyrara.onyoutube.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResultModel<T> {

    @SerializedName("status")
    private int status;

    @SerializedName("msg")
    private String msg;

    @SerializedName("datas")
    private ArrayList<T> listModels;

    public ResultModel() {
    }

    public ResultModel(int status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    public ArrayList<T> getListModels() {
        return listModels;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Success means exactly status 200; any other code, including the default 0 of an object built
     * with no arguments and never filled, counts as failure.
     */
    public boolean isResultOk() {
        return status == 200;
    }

    public void setListModels(ArrayList<T> listModels) {
        this.listModels = listModels;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

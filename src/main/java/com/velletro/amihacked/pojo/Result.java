/*
 * Gson fills each field from the capitalised JSON key named in @SerializedName. There are no
 * setters, so values come only from deserialisation.
 */
package com.velletro.amihacked.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One breach as the API's JSON gives it.
 */
public class Result {

    @SerializedName("Name")
    private String name;
    @SerializedName("Domain")
    private String domain;
    @SerializedName("BreachDate")
    private String breachDate;
    @SerializedName("PwnCount")
    private Integer pwnCount;
    @SerializedName("DataClasses")
    private List<String> dataClasses;

    public String getName() {
        return name;
    }

    public String getDomain() {
        return domain;
    }

    public String getBreachDate() {
        return breachDate;
    }

    public Integer getPwnCount() {
        return pwnCount;
    }

    public List<String> getDataClasses() {
        return dataClasses;
    }
}

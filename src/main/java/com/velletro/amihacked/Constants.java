/*
 * Static lists that hold fetched breach records before MainActivity opens ResultListActivity.
 */
package com.velletro.amihacked;

import com.velletro.amihacked.pojo.Result;

import java.util.ArrayList;

public class Constants {
    public static ArrayList<Result> resultList = new ArrayList<>();
    public static ArrayList<Result> allResultList = new ArrayList<>();
}

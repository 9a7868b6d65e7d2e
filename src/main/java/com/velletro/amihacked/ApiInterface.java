/*
 * Declares the two Retrofit GET endpoints that return breach records as lists of Result.
 */
package com.velletro.amihacked;

import com.velletro.amihacked.pojo.Result;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ApiInterface {

    /**
     * The email fills the path segment.
     */
    @GET("/api/v2/breachedaccount/{email}")
    Call<List<Result>> getBreachedSitesForMyAccount(@Path("email") String email);

    @GET("/api/v2/breaches")
    Call<List<Result>> getAllBreachedSites();

}

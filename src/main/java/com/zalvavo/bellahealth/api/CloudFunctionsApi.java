/*
 * Declares Retrofit GET endpoints; each takes one query parameter and returns a Call that the
 * caller executes or enqueues.
 */
package com.zalvavo.bellahealth.api;

import com.zalvavo.bellahealth.model.local.InternalVaccineProvider;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CloudFunctionsApi {

    /**
     * The state argument is sent under the query name region.
     */
    @GET("getTestDays")
    Call<List<Object>> getTestDays(@Query("region") String state);

    @GET("getTestProvidersForBrand")
    Call<List<Object>> getTestProvidersForBrand(@Query("brand") String brand);

    /**
     * The response JSON is deserialized into InternalVaccineProvider objects.
     */
    @GET("getVaccineProvidersForBrand")
    Call<ArrayList<InternalVaccineProvider>> getVaccineProvidersForBrand(@Query("brand") String brand);

}

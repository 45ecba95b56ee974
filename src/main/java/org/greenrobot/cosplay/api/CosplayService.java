/*
 * Declares the Retrofit calls for a remote run service: post a JSON run request, fetch pre-upload
 * data, and PUT a file body to a caller-given URL.
 */
package org.greenrobot.cosplay.api;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.cosplay.model.PreUploadResponse;
import org.greenrobot.cosplay.model.RunBody;
import org.greenrobot.cosplay.model.RunOutputResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Url;

public interface CosplayService {
    @Headers("Content-Type: application/json")
    @POST("api/run")
    Call<RunOutputResponse> startCreating(@Body RunBody body);


    @GET("api/pre_upload")
    Call<PreUploadResponse> preUpload();

    @PUT
    Call<ResponseBody> uploadFile(@Url String url, @Body RequestBody body);
}

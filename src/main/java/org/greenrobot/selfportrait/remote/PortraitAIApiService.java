package org.greenrobot.selfportrait.remote;

import net.jalvovia.c0_2;
import net.jalvovia.e0_2;

import java.util.List;

import ni.n0_2;

import org.greenrobot.selfportrait.remote.model.Destination;
import org.greenrobot.selfportrait.remote.model.RunRequest;
import org.greenrobot.selfportrait.remote.model.UploadParams;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import si.d_2;

public interface PortraitAIApiService {

    @GET("api/pre_upload")
    Object getUploadPrams(d_2<? super Response<UploadParams>> continuation);

    /**
     * The Content-Type is set by the caller on each upload rather than fixed on the method.
     */
    @PUT
    Object s3Upload(
            @Header("Content-Type") String contentType,
            @Url String imageUrl,
            @Body c0_2 body,
            d_2<? super n0_2> continuation
    );

    @POST("api/run")
    Object runEffect(@Body RunRequest body, d_2<? super n0_2> continuation);

    @GET("api/dest")
    Object getDestinations(@Query("category") String category, d_2<? super Response<List<Destination>>> continuation);

    @Streaming
    @GET
    Call<e0_2> downloadFileAsync(@Url String fileUrl);

    @Streaming
    @GET
    Object downloadFile(@Url String fileUrl, d_2<? super Response<e0_2>> continuation);
}

package org.greenrobot.cosplay.api;

import java.util.List;

import org.greenrobot.cosplay.model.PhotoResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit interface of the template photo list, one page per call.
 */
public interface PhotoService {
    @GET("api/photos")
    Call<List<PhotoResponse>> getAllPhotos(@Query("page") int page);
}

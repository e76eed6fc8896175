/*
 * Builds the Retrofit services the app uses to talk to its servers. create joins one shared
 * OkHttpClient with String, Gson and RxJava support, and Holder keeps one lazily built ApiService
 * per base host. Every service made by create, including those of other classes that call it,
 * sends requests through CLIENT, whose interceptor can move them all to another server at run
 * time. Methods returning Call run with execute or enqueue; those returning Observable run when
 * subscribed.
 */
package com.veldalio.beautifulchina.api;

import com.google.gson.JsonObject;
import com.veldalio.beautifulchina.app.entity.AppInitData;
import com.veldalio.beautifulchina.mvp.data.splash.StartUpPageEntity;
import com.veldalio.beautifulchina.mvp.entity.AtlasEntity;
import com.veldalio.beautifulchina.mvp.entity.HotVideoList;
import com.veldalio.beautifulchina.mvp.entity.NewsAll;
import com.veldalio.beautifulchina.mvp.entity.QueryCommentNum;
import com.veldalio.beautifulchina.mvp.entity.VideoListEntity;
import com.veldalio.beautifulchina.mvp.entity.user.EditUserResponse;
import com.veldalio.beautifulchina.mvp.entity.user.LoginResponse;
import com.veldalio.beautifulchina.mvp.entity.user.RegisterResponse;
import com.veldalio.beautifulchina.mvp.entity.user.UserTokenUpdateResponse;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The app server's interface. getInstance serves content (init data, news, video, pictures),
 * getSplashInstance the user side (accounts, suggestions, comment counts).
 */
public interface ApiService {

    /**
     * Retrofit resolves relative paths such as news/list against these base URLs, so they must end
     * with a slash. getInstance uses HOST and getSplashInstance uses USER_HOST.
     */
    String HOST = "http://api.newsapp.example/";
    String USER_HOST = "http://user.newsapp.example/";

    /**
     * The one server setting: when the system property "beautifulchina.server" holds a base URL
     * (such as http://127.0.0.1:8080), every call of the app goes to that host instead of the
     * product's own.
     */
    String SERVER_PROPERTY = "beautifulchina.server";

    /**
     * Every service built by create shares this one client, so they share its connection pool and
     * the rewrite below.
     */
    OkHttpClient CLIENT = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // The property is read on every request, so setting or clearing it takes effect with
            // the next call. When it is unset or is not an http or https URL, parse gives null and
            // the request goes out as built.
            HttpUrl server = HttpUrl.parse(System.getProperty(SERVER_PROPERTY, ""));
            if (server != null) {
                request = request.newBuilder().url(request.url().newBuilder()
                        .scheme(server.scheme()).host(server.host()).port(server.port()).build()).build();
            }
            return chain.proceed(request);
        }
    }).build();

    /**
     * Neither Retrofit service exists until this method or getSplashInstance is first called. The
     * first call of either builds both, because Holder's two fields are set together when the
     * class is initialized.
     */
    static ApiService getInstance() {
        return Holder.API;
    }

    static ApiService getSplashInstance() {
        return Holder.USER_API;
    }

    /**
     * Converter factories are tried in order. The scalars factory claims String and primitive
     * bodies, so shortenUrl and the counter calls return raw text; Gson takes every other type,
     * including List<String> and JsonObject. The RxJava adapter allows Observable return types.
     */
    static <T> T create(String baseUrl, Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(CLIENT)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(service);
    }

    final class Holder {
        static final ApiService API = create(HOST, ApiService.class);
        static final ApiService USER_API = create(USER_HOST, ApiService.class);
    }

    @GET("app/init")
    Call<AppInitData> getInitData();

    @GET("app/startpage")
    Call<StartUpPageEntity> getSplashBkgDataNew(@Query("ids") String splashIds);

    @GET("news/list")
    Call<NewsAll> fetchList(@Query("channel") String channel, @Query("page") int page, @Query("time") String time,
                            @Query("city") String city, @Query("lat") String lat, @Query("lon") String lon,
                            @Query("deviceId") String deviceId, @Query("userId") String userId);

    @GET("video/list")
    Call<VideoListEntity> getVideoList(@Query("channel") String channel, @Query("city") String city,
                                       @Query("lat") String lat, @Query("lon") String lon,
                                       @Query("deviceId") String deviceId, @Query("userId") String userId);

    @GET("video/hot")
    Observable<HotVideoList> getHotNews(@Query("url") String url, @Query("userId") String userId);

    @GET("atlas/list")
    Call<AtlasEntity> getAtlasList(@Query("channel") String atlasId);

    @GET("search/suggest")
    Call<List<String>> getSuggestList(@Query("keyword") String keyword);

    @GET("comment/count")
    Observable<QueryCommentNum> querycommentnum(@Query("nid") String nid);

    /** 短链接服务（ShortUrlFactory.HOST）：url已编码，返回短链接文本 */
    @GET("shorten")
    Observable<String> shortenUrl(@Query(value = "url", encoded = true) String url);

    @FormUrlEncoded
    @POST("user/login")
    Call<LoginResponse> login(@Field("account") String account, @Field("password") String password);

    @FormUrlEncoded
    @POST("user/thirdlogin")
    Call<LoginResponse> thirdLogin(@Field("openId") String openId, @Field("accessToken") String accessToken,
                                   @Field("userName") String userName, @Field("avatar") String avatar,
                                   @Field("type") String type);

    @FormUrlEncoded
    @POST("user/token")
    Call<UserTokenUpdateResponse> updateToken(@Field("token") String token);

    @FormUrlEncoded
    @POST("user/sms")
    Call<JsonObject> getSmsCode(@Field("phone") String phone);

    @FormUrlEncoded
    @POST("user/register")
    Call<RegisterResponse> register(@Field("phone") String phone, @Field("password") String password,
                                    @Field("code") String code);

    @FormUrlEncoded
    @POST("user/password")
    Call<JsonObject> modifyPassword(@Field("phone") String phone, @Field("password") String password,
                                    @Field("code") String code);

    @Multipart
    @POST("user/modify")
    Call<EditUserResponse> modifyUserInfo(@Part("nickname") RequestBody nickname, @Query("phone") String phone,
                                          @Part MultipartBody.Part photo);
}

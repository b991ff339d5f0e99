/*
 * Retrofit interface declaring each server endpoint, with paths relative to the base URL given to
 * RetrofitClient.getService. Every method returns Observable<String>, so the body arrives as raw
 * text and ResponseCallback decodes it. Methods mix query parameters, form fields and multipart
 * parts. Retrofit rejects a @Field or @FieldMap without @FormUrlEncoded, and a @Part without
 * @Multipart, when it parses the method.
 */
package com.cynezo.buguh5.net.api;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ApiService {
    /**
     * int paging values become decimal query strings, e.g. pageNum=1&pageSize=10.
     */
    @GET("bugu/a/action/t2/gettbc")
    Observable<String> fetchTemplates(
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize,
            @Query("cid") String cateId,
            @Query("type") String type);

    @GET("bugu/a/action/t2/getbtl")
    Observable<String> fetchBusinessTemplates(
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize,
            @Query("cid") String categoryId,
            @Query("type") String type,
            @Query("uid") String userId);


    /**
     * A POST carrying only query parameters, so the request body is empty.
     */
    @POST("bugu/a/action/u/getpf")
    Observable<String> fetchSmsToken(@Query("pno") String pno);

    @POST("bugu/a/action/u/getvpc")
    Observable<String> sendSmsCode(@Query("pno") String pno, @Query("pf") String pf);
    /**
     * sex and age are ints sent as form-field strings alongside the user id.
     */
    @FormUrlEncoded
    @POST("bugu/a/action/u/getum")
    Observable<String> updateUser(@Field("userid") String userid, @Field("name") String name,
                         @Field("sex") int sex, @Field("age") int age, @Field("head") String head);
    /**
     * The su value is fixed by ApiCalls at "1".
     */
    @POST("bugu/a/action/u/getuli")
    Observable<String> loginWithPhone(@Query("pno") String pno, @Query("vc") String vc, @Query("su") String su
    );
    @POST("bugu/a/action/t2/getscbt")
    Observable<String> fetchTryOutList(@Query("uid") String uid, @Query("un") String un,
                              @Query("tid") String tid, @Query("tn") String tn);
    @POST("bugu/a/action/u/getql")
    Observable<String> registerQqUser(@Query("oid") String oid, @Query("nn") String nn, @Query("g") String g,
                          @Query("su") String su, @Query("r") String r, @Query("h") String h);

    /**
     * Twelve form fields. ApiCalls fills them positionally, so reordering parameters here or there
     * changes which value the server gets.
     */
    @FormUrlEncoded
    @POST("bugu/a/action/t/getsutpt")
    Observable<String> submitWeddingInfo(@Field("userid") String userid,
                                 @Field("tid") String tid,
                                 @Field("gr") String gr, @Field("br") String br, @Field("grph") String grph,
                                 @Field("brph") String brph, @Field("wdy") String wdy, @Field("wdn") String wdn,
                                  @Field("wa") String wa,
                                 @Field("dlong") String dlong, @Field("dlat") String dlat, @Field("cs") String cs);
    /**
     * Query values go in the URL, and the parts go in the multipart body; each part must already
     * carry its own Content-Disposition, as MultipartUtils builds it.
     */
    @Multipart
    @POST("bugu/a/action/t/getuti")
    Observable<String> uploadTemplateParts(
            @Query("tid") String tid, @Query("sc") String sc,
            @Query("num") String num, @Part List<MultipartBody.Part> parts);
    @Multipart
    @POST("bugu/a/action/t/getutis")
    Observable<String> uploadTemplateFiles(@Query("id") String id, @Query("ctid") String ctid,
                                  @Part List<MultipartBody.Part> parts);
    /**
     * Only file parts are sent; no user id accompanies the image.
     */
    @Multipart
    @POST("bugu/a/action/u/getuh")
    Observable<String> uploadUserHeadImage(@Part List<MultipartBody.Part> parts);


    /**
     * Each map entry becomes a form field; Retrofit throws IllegalArgumentException for a null key
     * or value.
     */
    @FormUrlEncoded
    @POST("bugu/a/action/t2/getsbtm")
    Observable<String> submitTemplateParams(@FieldMap Map<String, String> params);

    @POST("bugu/a/action/u/getal")
    Observable<String> fetchAccount(@Query("id") String id);

    @GET("bugu/a/action/t/gethi")
    Observable<String> fetchHighlights(@Query("pageNum") String pageNum, @Query("pageSize") String pageSize);

    @POST("bugu/a/action/u/gettgs")
    Observable<String> fetchGuests(@Query("userid") String userid, @Query("tid") String tid,
                                @Query("ctid") String ctid);
    /**
     * Same encoding as submitTemplateParams, aimed at a different path.
     */
    @FormUrlEncoded
    @POST("bugu/a/action/t2/getsbtp")
    Observable<String> submitPhotoParams(@FieldMap Map<String, String> params);

    @GET("bugu/a/action/t2/getnctr")
    Observable<String> fetchNewCreations(@Query("userid") String userid);

    @POST("bugu/a/action/t/getdct")
    Observable<String> deleteTemplate(@Query("userid") String userid, @Query("id") String id);

    /**
     * Payment creation sends tid, amo and ip as query values with an empty body.
     */
    @POST("bugu/a/action/t/gettp")
    Observable<String> createPayment(@Query("tid") String tid, @Query("amo") String amo, @Query("ip") String ip);

    @POST("bugu/a/action/t/getbtui")
    Observable<String> fetchWeddingInfo(@Query("key") String key);

    @FormUrlEncoded
    @POST("bugu/a/action/u/getsad")
    Observable<String> submitAdvice(@Field("userid") String userid, @Field("cons") String cons);

    @GET("bugu/a/action/t/gettml")
    Observable<String> fetchMusicList(@Query("pageNum") String pageNum,
                             @Query("pageSize") String pageSize, @Query("t") String t);

    @POST("bugu/a/action/t2/getbtgs")
    Observable<String> fetchBusinessGuests(@Query("ctid") String ctid);

    /**
     * Combines a form field (wx) with a query parameter (su) in one form-encoded POST.
     */
    @FormUrlEncoded
    @POST("bugu/a/action/u/getswxu")
    Observable<String> linkWechat(@Field("wx") String wx, @Query("su") String su);
    @GET("bugu/a/action/t/gettk")
    Observable<String> fetchTemplateKey(@Query("userid") String userid, @Query("tid") String tid,
                               @Query("ctid") String ctid);

    /**
     * Associates the mp value with template tid through query parameters only.
     */
    @POST("bugu/a/action/t/getsoutm")
    Observable<String> saveTemplateMusic(@Query("tid") String tid, @Query("mp") String mp);

    @POST("bugu/a/action/t/getctn")
    Observable<String> fetchContent(@Query("userid") String userid, @Query("id") String id);

    /**
     * The second parameter is sent under the query name chooseTemplateId.
     */
    @POST("bugu/a/action/t/getispf")
    Observable<String> checkPayResult(@Query("outTradeNo") String outTradeNo
                            , @Query("chooseTemplateId") String orderIds
    );

}

/*
 * Each static method wraps one server endpoint. It gets the ApiService proxy from RetrofitClient,
 * using the base URL from the "bugu.api" system property or its default. It invokes the matching
 * endpoint, runs the request on the io scheduler and delivers it on the Android main thread, then
 * subscribes the caller's ResponseCallback. That callback parses the raw response string, so
 * results and errors reach callers only through it. Several methods add the current user id read
 * from PrefsStore. RetrofitClient.setContext must have run before the first call, because the
 * shared OkHttp client is built from that context.
 */
package com.cynezo.buguh5.net;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MultipartBody;

import com.cynezo.buguh5.helper.PrefsStore;
import com.cynezo.buguh5.entiity.BusinessTemplate;
import com.cynezo.buguh5.entiity.BusinessTryOutEntity;
import com.cynezo.buguh5.entiity.GalleryTemplateBean;
import com.cynezo.buguh5.entiity.GuestInfo;
import com.cynezo.buguh5.entiity.GuestJsonEntity;
import com.cynezo.buguh5.entiity.MainTemplate;
import com.cynezo.buguh5.entiity.MusicMobListEntity;
import com.cynezo.buguh5.entiity.NewUserInfo;
import com.cynezo.buguh5.entiity.QqUserInfo;
import com.cynezo.buguh5.entiity.UploadImageResponceEntity;
import com.cynezo.buguh5.entiity.UserInfo;
import com.cynezo.buguh5.entiity.WeddingTemplateInfo;
import com.cynezo.buguh5.entiity.WxPayRespInfo;
import com.cynezo.buguh5.net.api.ApiService;

import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
public class ApiCalls {
    public static final String TAG = ApiCalls.class.getSimpleName();
    /**
     * All members are static and the constructor is private, so the class is never instantiated.
     */
    private ApiCalls() { }

    /**
     * subscribeOn(io) keeps the blocking HTTP call off the UI thread. observeOn(mainThread) makes
     * onNext, onError and the callback's onSuccess or onFailure run on the main thread, where
     * views can be touched; without it they would run on an io thread.
     */
    private static <T> Observable<T> applySchedulers(Observable<T> ro) {
        return ro.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Resolved on every call; the property is read each time, so a changed "bugu.api" value yields
     * a different cached proxy keyed by URL plus interface name. Retrofit requires the base URL to
     * end with '/'.
     */
    private static ApiService getApiService() {
        return RetrofitClient.getInstance().getService(System.getProperty("bugu.api", "http://app.example/"), ApiService.class);
    }

    /**
     * Paging and category values are passed through unchecked; the ints become decimal query
     * strings.
     */
    public static void loadMainTemplates(
            int pageNum,int pageSize,  String cateId, String type,
            ResponseCallback<MainTemplate> handle) {
        applySchedulers(getApiService().fetchTemplates(pageNum, pageSize, cateId, type))
                .subscribe(handle);
    }

    public static void loadBusinessTemplates(
            int pageNum, int pageSize,String categoryId, String type, String userId,
            ResponseCallback<BusinessTemplate> handleRes) {
        applySchedulers(getApiService().fetchBusinessTemplates(pageNum, pageSize, categoryId, type, userId))
                .subscribe(handleRes);
    }

    /**
     * The user id comes from PrefsStore, or is "" when none is stored.
     */
    public static void loadGalleryTemplates(ResponseCallback<List<GalleryTemplateBean>> handle) {
        applySchedulers(getApiService().fetchNewCreations(getCurrentUserId()))
                .subscribe(handle);
    }


    /**
     * Sends the profile fields with a fixed su value of "1"; userInfo must be non-null or the
     * getters throw.
     */
    public static void registerQqUser(QqUserInfo userInfo, ResponseCallback<NewUserInfo> callback) {
        applySchedulers(getApiService().registerQqUser(userInfo.getOpenId(), userInfo.getNickName(),
                userInfo.getGender(), "1", userInfo.getAddress(),userInfo.getHeadUrl()))
                .subscribe(callback);
    }
    public static void updateUserInfo(String name, int sex,
                                    int age , String head, ResponseCallback<UserInfo> handle) {
        // The current user id is prepended, so callers supply only the profile values.
        applySchedulers(getApiService().updateUser(getCurrentUserId(), name, sex, age,head))
                .subscribe(handle);
    }
    public static void loadUserAccount(String id, ResponseCallback<NewUserInfo> handle) {
        applySchedulers(getApiService().fetchAccount(id)).subscribe(handle);
    }
    public static void loginWithPhone(String pno ,String vc, ResponseCallback<NewUserInfo> handle) {
        // Passes pno and vc with the same fixed su value "1" used by registerQqUser.
        applySchedulers(getApiService().loginWithPhone(pno, vc, "1")).subscribe(handle);
    }
    /**
     * Arguments map by position to the tid, amo and ip query parameters of createPayment, whatever
     * the names id, token and code suggest.
     */
    public static void createWxPayOrder(String id,  String token, String code,
            ResponseCallback<WxPayRespInfo> handle) {
        applySchedulers(getApiService().createPayment(id, token, code)).subscribe(handle);
    }

    public static void loadTryOutList(String uid, String un, String tid, String tn,
                                        ResponseCallback<List<BusinessTryOutEntity>> callback) {
        applySchedulers(getApiService().fetchTryOutList(uid, un, tid, tn))
                .subscribe(callback);
    }

    public static void submitWeddingInfo(String tid, String gr, String br,
            String grph, String brph, String wdy, String wdn,
            String wa, String dlong, String dlat, String cs, ResponseCallback<String> handle) {
        // The stored user id goes first; the remaining eleven strings must be given in the same
        // order as the form fields they fill.
        applySchedulers(getApiService().submitWeddingInfo(getCurrentUserId(), tid, gr, br, grph,
                brph, wdy, wdn, wa, dlong, dlat, cs)).subscribe(handle);
    }

    public static void uploadTemplateImages(String tid, String sc, String num,
            List<MultipartBody.Part> parts, ResponseCallback<String> handle) {
        // parts are usually built by MultipartUtils; the three strings travel as URL query values,
        // not as parts.
        applySchedulers(getApiService().uploadTemplateParts(tid, sc, num, parts)).subscribe(handle);
    }

    public static void uploadImages(String id, String ctid, List<MultipartBody.Part> parts,
                                    ResponseCallback<List<UploadImageResponceEntity>> callback) {
        applySchedulers(getApiService().uploadTemplateFiles(id, ctid, parts)).subscribe(callback);
    }
    public static void uploadUserHead(List<MultipartBody.Part> parts, ResponseCallback<String> callback) {
        // Sends only the file parts, with no user id.
        applySchedulers(getApiService().uploadUserHeadImage(parts)).subscribe(callback);
    }

    public static void submitTemplateForm(Map<String, String> params, ResponseCallback<String> handle) {
        applySchedulers(getApiService().submitTemplateParams(params)).subscribe(handle);
    }
    private static String getCurrentUserId() {
        // TextUtils.isEmpty is true for both null and "", so a null id becomes "". Endpoints then
        // receive an empty value rather than having the parameter dropped, as Retrofit does with
        // nulls.
        String id = (PrefsStore.getUserInfo().getId());
        if (TextUtils.isEmpty(id)) {
            id = "";
        }
        return id;
    }

    public static void submitPhotoForm(Map<String, String> params,
                                       ResponseCallback<String> handle) {
        applySchedulers(getApiService().submitPhotoParams(params)).subscribe(handle);
    }

    /**
     * Unlike loadMainTemplates, paging here is passed as strings.
     */
    public static void loadMusicList(String pageNum, String pageSize, String t,ResponseCallback<MusicMobListEntity> handle) {
        applySchedulers(getApiService().fetchMusicList(pageNum, pageSize, t)).subscribe(handle);
    }

    public static void sendSmsCode(String pno, String pf, ResponseCallback<String> handle) {
        applySchedulers(getApiService().sendSmsCode(pno, pf)).subscribe(handle);
    }
    public static void fetchSmsToken(String pno, ResponseCallback<String> handle) {
        applySchedulers(getApiService().fetchSmsToken(pno)).subscribe(handle);
    }
    public static void loadTemplateKey(String userid, String tid,String ctid, ResponseCallback<String> handle) {
        // The user id is taken from the caller, not from PrefsStore as in most other methods.
        applySchedulers(getApiService().fetchTemplateKey(userid, tid,  ctid)).subscribe(handle);
    }
    public static void loadHighlights(String pageNum, String pageSize, ResponseCallback<MainTemplate> handle) {
        applySchedulers(getApiService().fetchHighlights(pageNum, pageSize)).subscribe(handle);
    }
    public static void deleteTemplate(String id, ResponseCallback<String> handle) {
        // Deletion is scoped to the stored user id plus the given template id.
        applySchedulers(getApiService().deleteTemplate(getCurrentUserId(), id)).subscribe(handle);
    }
    public static void loadGuests(String tid, String ctid, ResponseCallback<List<GuestInfo>> handle) {
        applySchedulers(getApiService().fetchGuests(getCurrentUserId(), tid, ctid)).subscribe(handle);
    }
    public static void submitAdvice(String advice, ResponseCallback<String> handle) {
        applySchedulers(getApiService().submitAdvice(getCurrentUserId(), advice)).subscribe(handle);
    }
    public static void saveTemplateMusic(String tid, String mp, ResponseCallback<String> handle) {
        applySchedulers(getApiService().saveTemplateMusic(tid, mp)).subscribe(handle);
    }
    public static void linkWechatUser(String wx, ResponseCallback<NewUserInfo> handle) {
        // wx is sent as a form field while su ("1") goes in the query string.
        applySchedulers(getApiService().linkWechat(wx, "1")).subscribe(handle);
    }
    public static void checkPayStatus(String outTradeNo, String orderIds, ResponseCallback<String> handle) {
        // orderIds is sent under the query name chooseTemplateId.
        applySchedulers(getApiService().checkPayResult(outTradeNo, orderIds)).subscribe(handle);
    }

    public static void loadContent(String id, ResponseCallback<String> handle) {
        applySchedulers(getApiService().fetchContent(getCurrentUserId(), id)).subscribe(handle);
    }
    public static void loadWeddingInfo(String key, ResponseCallback<List<WeddingTemplateInfo>> handle) {
        applySchedulers(getApiService().fetchWeddingInfo(key)).subscribe(handle);
    }
    public static void loadGuestJson(String ctid, ResponseCallback<List<List<GuestJsonEntity>>> handle) {
        // The callback type is a list of lists, so its getResponseType must describe that nested
        // shape for Gson.
        applySchedulers(getApiService().fetchBusinessGuests(ctid)).subscribe(handle);
    }
}

/*
 * Declares the Retrofit endpoints the app calls, each as a relative path resolved against the base
 * URL of the Retrofit instance that creates it. The caller runs methods returning Call with
 * execute or enqueue. Methods returning Observable need an RxJava call adapter registered on that
 * Retrofit instance. Responses are converted into the imported bean types, except for the
 * streaming download, which returns the raw ResponseBody.
 */
package ysgq.yuehyf.com.communication.proxy;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import ysgq.yuehyf.com.communication.bean.GsonBaseBean;
import ysgq.yuehyf.com.communication.bean.GsonBooleanBean;
import ysgq.yuehyf.com.communication.bean.GsonGetVersionBean;
import ysgq.yuehyf.com.communication.bean.GsonLyricMusicBean;
import ysgq.yuehyf.com.communication.bean.GsonPianoVersionBean;
import ysgq.yuehyf.com.communication.bean.GsonSimpleBean;
import ysgq.yuehyf.com.communication.bean.GsonStyleBean;
import ysgq.yuehyf.com.communication.bean.GsonTokenUSER_img;
import ysgq.yuehyf.com.communication.bean.H5VersionBean;
import ysgq.yuehyf.com.communication.bean.SoundSourceBean;

public interface MyRetrofitServer {

    /**
     * A POST whose only argument goes in the URL query string rather than in a request body.
     */
    @POST("user-api/singmobile/bluetoothConnectAuth/bluetoothConnectAuthIsForbidden")
    Call<GsonBooleanBean> bluetoothConnectAuthIsForbidden(@Query("name") String name);

    /**
     * versionOrder is a boxed Integer, and Retrofit leaves out a query parameter whose value is
     * null.
     */
    @GET("user-api/singmobile/singAppVersion/getLastSingAppVersion")
    Call<GsonGetVersionBean> getVersion(@Query("versionOrder") Integer versionOrder);

    //获取钢琴固件版本号
    @GET("sys-api/mobile/sysHardwareVersion/getSysHardwareVersion")
    Observable<GsonPianoVersionBean> getSysHardwareVersion(@Query("type") int type);

    //安卓客户端版本H5版本号
    @GET("user-api/singmobile/singClientH5Version/getLastSingClientH5Version")
    Observable<H5VersionBean> getH5Version();

    /**
     * 音色源
     *
     * @return
     */
    @GET("user-api/singmobile/soundSource/getSoundSourceVOList")
    Observable<SoundSourceBean> getSoundSource();


    /**
     * 记录登录
     *
     * @param requestBody
     * @return
     */
    @POST("user-api/singmobile/singLoginLog/insertSingLoginLog")
    Observable<GsonSimpleBean> insertYunsLoginLog(@Body RequestBody requestBody);

    /**
     * 获取转换歌词信息
     *
     * @param musicId
     * @param mac
     * @return
     */
    @GET("music-api/singmobile/singmusic/getUserSingLyricMusicDetail")
    Call<GsonLyricMusicBean> getUserSingLyricMusicDetail(@Query("musicId") String musicId, @Query("mac") String mac);
    /**
     * 获取上一次选择的歌词风格
     *
     * @param musicId
     * @param style
     * @return
     */
    @GET("music-api/singmobile/singmusic/getUserSingLyricStyle")
    Call<GsonStyleBean> getUserSingLyricStyle(@Query("musicId") String musicId, @Query("style") int style);

    /**
     * Takes a prebuilt RequestBody, so the caller chooses the payload's content type and encoding.
     */
    @POST("user-api/singmobile/redemptionCodeUser/insertRedemptionCodeUser")
    Call<GsonBaseBean> insertRedemptionCodeUser(@Body RequestBody body);

    /**
     * Like the Bluetooth check, this POST carries mac in the query string, not in a body.
     */
    @POST("user-api/singmobile/redemptionCodeUser/isRedemptionCode")
    Call<GsonBooleanBean> isRedemptionCode(@Query("mac") String mac);

    /**
     * The caller serializes the setting record into the RequestBody; this method applies no
     * conversion.
     */
    @POST("music-api/singmobile/singmusic/insertSingLyricMusicSettingRecord")
    Call<GsonBaseBean> insertSingLyricMusicSettingRecord(@Body RequestBody body);

    @GET
    @Streaming
    Call<ResponseBody> downloadFileWithDynamicUrlSync(@Url String fileUrl);

    /**
     * Sent as a POST with a body, so its parameters travel in the RequestBody instead of the query
     * string.
     */
    @POST("music-api/singmobile/singmusic/getSingLyricSelf")
    Call<GsonSimpleBean> getSingLyricSelf(@Body RequestBody body);

    //喜欢
    @POST("user-api/singmobile/singLike/attrSingLike")
    Call<GsonSimpleBean> attrSingLike(@Body RequestBody body);

    //取消喜欢
    @POST("user-api/singmobile/singLike/cancelSingLike")
    Call<GsonSimpleBean> cancelSingLike(@Body RequestBody body);

    /**
     * 反馈详情
     *
     * @return
     */
    @POST("music-api/singmobile/singMusicFeedback/insertSingMusicFeedback")
    Call<GsonSimpleBean> insertSingMusicFeedback(@Body RequestBody body);

    /**
     * 授权
     *
     * @param body
     * @return
     */
    @POST("music-api/singmobile/singMusicCopyright/insertSingMusicCopyright")
    Call<GsonSimpleBean> insertSingMusicCopyright(@Body RequestBody body);

    //获取上传图片的token
    @POST("base-api/singmobile/qiniu/getImageUploadToken")
    Call<GsonTokenUSER_img> getImageUploadToken();
}

/*
 * Declares every server call as a form-encoded POST. The endpoint is passed at call time through
 * @Url and resolved against the root given to ApiClient.createService, so a script name from
 * AppConstants is appended to that root's path. Each call carries one "anro" form field holding
 * the payload built by ApiClient.buildPayload. The Jackson converter parses each response into the
 * matching JacksonParse type.
 */
package belvinor.pplic.ation.Cmn;

import belvinor.pplic.ation.JacksonParse.CountRetro;
import belvinor.pplic.ation.JacksonParse.HistryRetro;
import belvinor.pplic.ation.JacksonParse.LoginRetro;
import belvinor.pplic.ation.JacksonParse.MoewAppRetro;
import belvinor.pplic.ation.JacksonParse.NotiRetro;
import belvinor.pplic.ation.JacksonParse.PaymentRetro;
import belvinor.pplic.ation.JacksonParse.RegRetro;
import belvinor.pplic.ation.JacksonParse.SplshRetro;
import belvinor.pplic.ation.JacksonParse.TaskRetro;
import belvinor.pplic.ation.JacksonParse.TeamRetro;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiService {
    @FormUrlEncoded
    @POST
    Call<SplshRetro> getSplshlist(@Url  String splash_link, @Field("anro") String payload);

    @FormUrlEncoded
    @POST
    Call<LoginRetro> getLoginlist(@Url  String login_link, @Field("anro") String payload);

    @FormUrlEncoded
    @POST
    Call<RegRetro> getRegList(@Url  String reg_link, @Field("anro") String payload);
    @FormUrlEncoded
    @POST
    Call<CountRetro> getcountList(@Url  String count_link, @Field("anro") String payload);

    @FormUrlEncoded
    @POST
    Call<TaskRetro> getTaskList(@Url  String task_link, @Field("anro") String payload);

    @FormUrlEncoded
    @POST
    Call<PaymentRetro> getPaymentList(@Url  String payment_link, @Field("anro") String payload);

    @FormUrlEncoded
    @POST
    Call<HistryRetro> getHistryList(@Url  String history_link, @Field("anro") String payload);

    /**
     * Used by NotificationFragment with AppConstants.notificationScript; success and the list are
     * read from the NotiRetro body.
     */
    @FormUrlEncoded
    @POST
    Call<NotiRetro> getNotiList(@Url  String noti_link, @Field("anro") String payload);

    @FormUrlEncoded
    @POST
    Call<MoewAppRetro> getMoreList(@Url  String more_link, @Field("anro") String payload);
    @FormUrlEncoded
    @POST
    Call<TeamRetro> getTealList(@Url  String team_link, @Field("anro") String payload);

}

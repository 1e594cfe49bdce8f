/*
 * Declares the Retrofit service for login and profile, countries and cities, app settings,
 * vehicles, documents, bank details, cards, orders and their status, invoices, feedback, earnings,
 * order history and wallet. It is obtained through
 * ApiClient.getClient().create(ApiInterface.class), and each method returns an unstarted Call
 * whose enqueue callbacks then arrive on the main thread. JSON bodies are built with
 * ApiClient.makeJSONRequestBody, and each reply is parsed by the shared Gson converter into the
 * response class named in the Call.
 */
package com.veldedor.parser;

import com.veldedor.models.responsemodels.AllDocumentsResponse;
import com.veldedor.models.responsemodels.AppSettingDetailResponse;
import com.veldedor.models.responsemodels.AvailableOrdersResponse;
import com.veldedor.models.responsemodels.BankDetailResponse;
import com.veldedor.models.responsemodels.CityResponse;
import com.veldedor.models.responsemodels.CountriesResponse;
import com.veldedor.models.responsemodels.CardsResponse;
import com.veldedor.models.responsemodels.DayEarningResponse;
import com.veldedor.models.responsemodels.DocumentResponse;
import com.veldedor.models.responsemodels.InvoiceResponse;
import com.veldedor.models.responsemodels.IsSuccessResponse;
import com.veldedor.models.responsemodels.OrderDetailResponse;
import com.veldedor.models.responsemodels.OrderHistoryResponse;
import com.veldedor.models.responsemodels.ProviderDataResponse;
import com.veldedor.models.responsemodels.VehicleAddResponse;
import com.veldedor.models.responsemodels.VehicleDetailResponse;
import com.veldedor.models.responsemodels.WalletHistoryResponse;
import com.veldedor.models.responsemodels.WalletTransactionResponse;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/** Every endpoint is POST api/<methodName> with a JSON body, except the multipart document upload. */
public interface ApiInterface {

    /**
     * Login replies with ProviderDataResponse, the same type as updateProfile, so both replies can
     * be handled the same way.
     */
    @POST("api/login")
    Call<ProviderDataResponse> login(@Body RequestBody body);

    @POST("api/updateProfile")
    Call<ProviderDataResponse> updateProfile(@Body RequestBody body);

    @POST("api/getCountries")
    Call<CountriesResponse> getCountries(@Body RequestBody body);

    @POST("api/getCities")
    Call<CityResponse> getCities(@Body RequestBody body);

    @POST("api/forgotPassword")
    Call<IsSuccessResponse> forgotPassword(@Body RequestBody body);

    @POST("api/getAppSettingDetail")
    Call<AppSettingDetailResponse> getAppSettingDetail(@Body RequestBody body);

    @POST("api/getVehicleDetail")
    Call<VehicleDetailResponse> getVehicleDetail(@Body RequestBody body);

    @POST("api/selectVehicle")
    Call<IsSuccessResponse> selectVehicle(@Body RequestBody body);

    /**
     * Adding and updating a vehicle share VehicleAddResponse, unlike selectVehicle, which replies
     * with a plain IsSuccessResponse.
     */
    @POST("api/addVehicle")
    Call<VehicleAddResponse> addVehicle(@Body RequestBody body);

    @POST("api/updateVehicle")
    Call<VehicleAddResponse> updateVehicle(@Body RequestBody body);

    @POST("api/getAllDocument")
    Call<AllDocumentsResponse> getAllDocument(@Body RequestBody body);

    /**
     * image_url is the file part made by ApiClient.toMultipart; each map key in fields becomes a
     * form part of that name, normally a text part from ApiClient.toTextBody.
     */
    @Multipart
    @POST("api/uploadDocument")
    Call<DocumentResponse> uploadDocument(@Part MultipartBody.Part image_url, @PartMap Map<String, RequestBody> fields);

    @POST("api/getBankDetail")
    Call<BankDetailResponse> getBankDetail(@Body RequestBody body);

    @POST("api/addBankDetail")
    Call<IsSuccessResponse> addBankDetail(@Body RequestBody body);

    /**
     * Deleting replies with BankDetailResponse, the type of getBankDetail, while adding and
     * selecting reply with IsSuccessResponse.
     */
    @POST("api/deleteBankDetail")
    Call<BankDetailResponse> deleteBankDetail(@Body RequestBody body);

    @POST("api/selectBankDetail")
    Call<IsSuccessResponse> selectBankDetail(@Body RequestBody body);

    @POST("api/getCards")
    Call<CardsResponse> getCards(@Body RequestBody body);

    /**
     * Selecting and deleting a card both reply with CardsResponse, the type of getCards, not with
     * IsSuccessResponse.
     */
    @POST("api/selectCard")
    Call<CardsResponse> selectCard(@Body RequestBody body);

    @POST("api/deleteCard")
    Call<CardsResponse> deleteCard(@Body RequestBody body);

    /**
     * Active and pending orders share AvailableOrdersResponse, so one list type can show either.
     */
    @POST("api/getActiveOrders")
    Call<AvailableOrdersResponse> getActiveOrders(@Body RequestBody body);

    @POST("api/getPendingOrders")
    Call<AvailableOrdersResponse> getPendingOrders(@Body RequestBody body);

    /**
     * Status changes, invoice display, both feedback calls and withdrawal cancelling all reply
     * with IsSuccessResponse.
     */
    @POST("api/setOrderStatus")
    Call<IsSuccessResponse> setOrderStatus(@Body RequestBody body);

    @POST("api/getInvoice")
    Call<InvoiceResponse> getInvoice(@Body RequestBody body);

    @POST("api/setShowInvoice")
    Call<IsSuccessResponse> setShowInvoice(@Body RequestBody body);

    @POST("api/setFeedbackUser")
    Call<IsSuccessResponse> setFeedbackUser(@Body RequestBody body);

    @POST("api/setFeedbackStore")
    Call<IsSuccessResponse> setFeedbackStore(@Body RequestBody body);

    /**
     * Daily earnings, order history, order detail and the two wallet lists each have their own
     * response type.
     */
    @POST("api/getDailyEarning")
    Call<DayEarningResponse> getDailyEarning(@Body RequestBody body);

    @POST("api/getOrderHistory")
    Call<OrderHistoryResponse> getOrderHistory(@Body RequestBody body);

    @POST("api/getOrderDetail")
    Call<OrderDetailResponse> getOrderDetail(@Body RequestBody body);

    @POST("api/getWalletHistory")
    Call<WalletHistoryResponse> getWalletHistory(@Body RequestBody body);

    @POST("api/getWalletTransaction")
    Call<WalletTransactionResponse> getWalletTransaction(@Body RequestBody body);

    @POST("api/cancelWithdrawalRequest")
    Call<IsSuccessResponse> cancelWithdrawalRequest(@Body RequestBody body);
}

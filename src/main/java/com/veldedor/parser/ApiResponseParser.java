/*
 * Turns Retrofit responses into stored settings, model lists and formatted display rows, and loads
 * the vehicle map pin, all through one eagerly created singleton. attach must run before any
 * parsing method, because checkResponse, the error toasts and the resource lookups read the
 * Context it stores, and the save methods write through its AppPreferences. Each parser first
 * passes the response through checkResponse, then checks the body's own success flag.
 * saveProviderData records the vehicle pin path in CurrentOrder, which loadVehiclePin later reads
 * to fetch and cache the pin bitmap. The earnings and invoice builders share priceFormat, so
 * amounts appear with two fixed decimals and a dot separator.
 */
package com.veldedor.parser;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.veldedor.models.datamodels.Analytic;
import com.veldedor.models.datamodels.AvailableOrder;
import com.veldedor.models.datamodels.Cities;
import com.veldedor.models.datamodels.Countries;
import com.veldedor.models.datamodels.EarningData;
import com.veldedor.models.datamodels.Invoice;
import com.veldedor.models.datamodels.OrderPayment;
import com.veldedor.models.datamodels.OrderTotal;
import com.veldedor.models.datamodels.Provider;
import com.veldedor.models.datamodels.ProviderAnalyticDaily;
import com.veldedor.models.datamodels.WeekData;
import com.veldedor.models.responsemodels.AppSettingDetailResponse;
import com.veldedor.models.responsemodels.AvailableOrdersResponse;
import com.veldedor.models.responsemodels.CityResponse;
import com.veldedor.models.responsemodels.CountriesResponse;
import com.veldedor.models.responsemodels.DayEarningResponse;
import com.veldedor.models.responsemodels.ProviderDataResponse;
import com.veldedor.models.singleton.CurrentOrder;
import com.veldedor.utils.AppLogger;
import com.veldedor.utils.AppPreferences;
import com.veldedor.utils.DialogUtils;
import com.veldedor.utils.ImageLoader;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.veldedor.interfaces.OnVehiclePinListener;
import com.nasmidelivery.deliveryman.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import androidx.appcompat.content.res.AppCompatResources;
import retrofit2.Response;

public class ApiResponseParser {

    /**
     * The instance is built when the class loads, so getInstance never returns null, but context
     * and preferences stay null until attach is called.
     */
    private static ApiResponseParser instance=new ApiResponseParser();
    /**
     * Only this format gets a UTC zone, in the constructor; the others use the device default
     * zone, so parsing with this one and formatting with another converts server UTC times to
     * local time.
     */
    public SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    public SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
    public SimpleDateFormat dayFormat = new SimpleDateFormat("d", Locale.US);
    public SimpleDateFormat monthYearFormat = new SimpleDateFormat("MMM yyyy", Locale.US);
    public SimpleDateFormat timeOfDayFormat = new SimpleDateFormat("h:mm a", Locale.US);
    public SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
    public SimpleDateFormat usDateFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
    public SimpleDateFormat shortDateFormat = new SimpleDateFormat("dd MMM yy", Locale.US);
    /**
     * Built in the constructor with US symbols, so amounts use a dot and exactly two decimals
     * whatever the device locale: 12.5 becomes "12.50" and 0 becomes "0.00".
     */
    public DecimalFormat priceFormat;
    private AppPreferences preferences;
    private Context context;


    public static ApiResponseParser getInstance() {
        return instance;
    }

    /**
     * Zones and number symbols are set once here; the formats are public fields shared by every
     * caller, so changing one's zone or pattern affects all later uses.
     */
    private ApiResponseParser() {
        isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        DecimalFormatSymbols priceSymbols = new DecimalFormatSymbols(Locale.US);
        priceFormat = new DecimalFormat("0.00", priceSymbols);
    }

    /**
     * Must be called before the other instance methods; calling it again replaces both the Context
     * used for toasts and resources and the preferences store.
     */
    public void attach(Context context) {
        this.preferences =AppPreferences.getInstance(context);
        this.context = context;
    }
    /**
     * Delivers the vehicle pin as a map marker icon through the listener in one of three ways: the
     * driver_car drawable when CurrentOrder has no pin path, the bitmap already cached in
     * CurrentOrder when there is one, or an asynchronous download otherwise. With a null listener
     * nothing is delivered, though a download still runs.
     */
    public void loadVehiclePin(Context context, OnVehiclePinListener listener) {
        if (!TextUtils.isEmpty(CurrentOrder.getInstance().getVehiclePin())) {
            if (CurrentOrder.getInstance().getBmVehiclePin() == null) {
                // The path from CurrentOrder is appended to the server's base address; the request
                // caches on disk, shows driver_car while loading, and scales the result to the
                // vehicle_pin_width by vehicle_pin_height dimensions passed to both override and
                // submit.
                ImageLoader.with(context).asBitmap().load("https://admin.delivery.example/" + CurrentOrder.getInstance().getVehiclePin()).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.driver_car)
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                AppLogger.handleException(getClass().getSimpleName(), e);
                                AppLogger.log("VEHICLE_PIN", "Download failed");
                                if (listener != null) {
                                    // On a failed download the listener still receives an icon
                                    // made from the driver_car drawable, so the map always gets a
                                    // pin.
                                    listener.onPinReady(BitmapDescriptorFactory.fromBitmap(DialogUtils.drawableToBitmap(AppCompatResources.getDrawable(context, R.drawable.driver_car))));
                                }
                                // Returning true tells Glide this callback handled the outcome, so
                                // the submitted target is not notified as well.
                                return true;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                if (listener != null) {
                                    listener.onPinReady(BitmapDescriptorFactory.fromBitmap(resource));
                                    // Caching the bitmap makes later calls take the branch that
                                    // skips the download; the cache is written only when a
                                    // listener is present.
                                    CurrentOrder.getInstance().setBmVehiclePin(resource);
                                }
                                AppLogger.log("VEHICLE_PIN", "Download Successfully");
                                return true;
                            }
                        }).dontAnimate()
                        .override(context.getResources().getDimensionPixelSize(R.dimen.vehicle_pin_width),
                                context.getResources().getDimensionPixelSize(R.dimen.vehicle_pin_height))
                        .submit(context.getResources().getDimensionPixelSize(R.dimen.vehicle_pin_width),
                                context.getResources().getDimensionPixelSize(R.dimen.vehicle_pin_height));
                // Runs right after submit, before the download finishes, so it records the
                // requested size rather than a loaded image.
                AppLogger.log("VEHICLE_PIN_SIZE", context.getResources().getDimensionPixelSize(R.dimen.vehicle_pin_width) +
                        "*" + context.getResources().getDimensionPixelSize(R.dimen.vehicle_pin_height));
            } else {
                if (listener != null) {
                    // Reusing the cached bitmap avoids a new network request on each call.
                    listener.onPinReady(BitmapDescriptorFactory.fromBitmap(CurrentOrder.getInstance().getBmVehiclePin()));
                }
            }

        } else {
            if (listener != null) {
                listener.onPinReady(BitmapDescriptorFactory.fromBitmap(DialogUtils.drawableToBitmap(AppCompatResources.getDrawable(context, R.drawable.driver_car))));
            }
        }
    }

    /** A server date shown in dateTimeFormat; a date that does not parse is shown as it came. */
    public String formatDateTime(String isoDate) {
        try {
            // The parsed instant is rendered in the device zone, so a value with time 14:30 in UTC
            // shows 16:30 on a device two hours ahead of UTC.
            return dateTimeFormat.format(isoFormat.parse(isoDate));
        } catch (ParseException e) {
            AppLogger.handleException(ApiResponseParser.class.getName(), e);
            return isoDate;
        }
    }

    /**
     * Returns response.isSuccessful(). On false it shows an HTTP error toast built from response.code() and
     * hides the progress dialog, so callers need only return.
     */
    public boolean checkResponse(Response<?> response) {
        if (response.isSuccessful()) {
            return true;
        }
        // context comes from attach, so attach must have run before the first failed response
        // arrives.
        DialogUtils.showHttpErrorToast(response.code(), context);
        DialogUtils.hideCustomProgressDialog();
        return false;
    }

    /**
     * Returns true only when both the HTTP call and the body's success flag succeed, after copying
     * every setting into preferences; a body failure shows a toast for its error code and returns
     * false.
     */
    public boolean saveAppSettings(Response<AppSettingDetailResponse> response) {
        AppLogger.log("SETTING_DETAIL", ApiClient.toJson(response.body()));
        if (checkResponse(response)) {
            if (response.body().isSuccess()) {
                preferences.putIsShowOptionalField(response.body().isShowOptionalField());
                preferences.putIsVerifyEmail(response.body().isVerifyEmail());
                preferences.putIsVerifyPhone(response.body().isVerifyPhone());
                preferences.putIsProfilePictureRequired(response.body().isProfilePictureRequired());
                preferences.putIsUploadDocumentsMandatory(response.body().isUploadDocumentsMandatory());
                preferences.putGoogleKey(response.body().getGoogleKey());
                preferences.putIsLoginByEmail(response.body().isLoginByEmail());
                preferences.putIsLoginByPhone(response.body().isLoginByPhone());
                preferences.putAdminContactEmail(response.body().getAdminContactEmail());
                preferences.putIsUseReferral(response.body().isUseReferral());
                preferences.putIsLoginBySocial(response.body().isLoginBySocial());
                preferences.putAdminContactNumber(response.body().getAdminContactPhoneNumber());
                preferences.putTermsUrl(response.body().getTermsAndConditionUrl());
                preferences.putPrivacyPolicyUrl(response.body().getPrivacyPolicyUrl());
                return true;
            } else {
                // The progress dialog is hidden only on the HTTP failure path, inside
                // checkResponse, not here or on success.
                DialogUtils.showErrorToast(response.body().getErrorCode(), context);
            }
        }

        return false;
    }

    /**
     * Returns null on an HTTP failure, an empty list when the body reports failure (after its
     * error toast), and otherwise the body's list, or an empty list when that is null; callers can
     * tell the two failures apart by the null.
     */
    public ArrayList<Cities> parseCities(Response<CityResponse> response) {
        if (checkResponse(response)) {
            // checkResponse hides the progress dialog only on failure, so the success path hides
            // it here.
            DialogUtils.hideCustomProgressDialog();
            boolean isSuccess = response.body().isSuccess();
            CityResponse res = response.body();
            if (isSuccess) {
                ArrayList<Cities> cities = (ArrayList<Cities>) res.getCities();
                if (cities == null) {
                    cities = new ArrayList<>();
                }
                return cities;
            } else {
                DialogUtils.showErrorToast(res.getErrorCode(), context);
            }
        } else {
            return null;
        }
        return new ArrayList<>();
    }

    /**
     * Same three outcomes as parseCities: null for an HTTP failure, an empty list after a toast
     * for a body failure, otherwise the countries or an empty list.
     */
    public ArrayList<Countries> parseCountries(Response<CountriesResponse> response) {
        if (checkResponse(response)) {
            DialogUtils.hideCustomProgressDialog();
            boolean isSuccess = response.body().isSuccess();
            CountriesResponse res = response.body();
            if (isSuccess) {
                ArrayList<Countries> countries = (ArrayList<Countries>) res.getCountries();
                if (countries == null) {
                    countries = new ArrayList<>();
                }
                return countries;
            } else {
                DialogUtils.showErrorToast(res.getErrorCode(), context);
            }
        } else {
            return null;
        }
        return new ArrayList<>();
    }

    /**
     * Unlike parseCities, every failure yields an empty list: an HTTP failure after
     * checkResponse's toast, and a body failure with no toast, so callers cannot tell a failure
     * from having no orders.
     */
    public ArrayList<AvailableOrder> parseAvailableOrders(Response<AvailableOrdersResponse> response) {

        if (checkResponse(response)) {
            DialogUtils.hideCustomProgressDialog();
            boolean isSuccess = response.body().isSuccess();
            AvailableOrdersResponse res = response.body();
            if (isSuccess) {
                ArrayList<AvailableOrder> orders = (ArrayList<AvailableOrder>) res.getAvailableOrder();
                if (orders == null) {
                    orders = new ArrayList<>();
                }
                return orders;
            }
        } else {
            return new ArrayList<>();
        }
        return new ArrayList<>();
    }

    /**
     * Copies the provider profile, session token, status flags, wallet and region ids into
     * preferences and returns true only on full success; a body failure shows the error-code toast
     * and returns false.
     */
    public boolean saveProviderData(Response<ProviderDataResponse> response) {
        AppLogger.log("PROVIDER_DETAIL", ApiClient.toJson(response.body()));
        if (checkResponse(response)) {
            DialogUtils.hideCustomProgressDialog();
            boolean isSuccess = response.body().isSuccess();
            if (isSuccess) {
                Provider provider = response.body().getProvider();
                preferences.putProviderId(provider.getId());
                preferences.putSessionToken(provider.getServerToken());
                preferences.putFirstName(provider.getFirstName());
                preferences.putLastName(provider.getLastName());
                preferences.putAddress(provider.getAddress());
                preferences.putZipCode(provider.getZipcode());
                preferences.putPhoneNumber(provider.getPhone());
                preferences.putPhoneCountryCode(provider.getCountryPhoneCode());
                preferences.putEmail(provider.getEmail());
                // The image path is stored prefixed with the server base address, so readers of
                // this preference get a full location rather than a relative path.
                preferences.putProfilePic("https://admin.delivery.example/" + provider.getImageUrl());
                preferences.putIsProviderOnline(provider.isIsOnline());
                preferences.putIsProviderActiveForJob(provider.isActiveForJob());
                preferences.putIsProviderDocumentUploaded(provider.isIsDocumentUploaded());
                preferences.putIsApproved(provider.isIsApproved());
                preferences.putIsPhoneNumberVerified(provider.isIsPhoneNumberVerified());
                preferences.putIsEmailVerified(provider.isIsEmailVerified());
                preferences.putReferral(provider.getReferralCode());
                preferences.putWalletCurrencyCode(provider.getWalletCurrencyCode());
                // The wallet is narrowed to float for storage, so large or finely fractional
                // balances can lose precision.
                preferences.putWalletAmount((float) provider.getWallet());
                preferences.putCountryId(provider.getCountryId());
                preferences.putCityId(provider.getCityId());
                preferences.putSelectedVehicleId(provider.getSelectedVehicleId());
                preferences.putIsVehicleDocumentUploaded(response.body().isVehicleDocumentUploaded());
                preferences.putProviderUniqueId(provider.getUniqueId());

                // Only the first social id is kept; a null or empty list stores an empty string,
                // overwriting any earlier value.
                if (provider.getSocialId() != null && !provider.getSocialId().isEmpty()) {
                    preferences.putSocialId(provider.getSocialId().get(0));
                } else {
                    preferences.putSocialId("");
                }

                preferences.putMaxPhoneNumberLength(response.body().getMaxPhoneNumberLength());
                preferences.putMinPhoneNumberLength(response.body().getMinPhoneNumberLength());

                // The pin path is stored only when present; otherwise CurrentOrder keeps whatever
                // path it already had, and loadVehiclePin works from that.
                if (response.body().getVehicleDetail() != null && !TextUtils.isEmpty(response.body().getVehicleDetail().getMapPinImageUrl())) {
                    CurrentOrder.getInstance().setVehiclePin(response.body().getVehicleDetail().getMapPinImageUrl());
                    AppLogger.log("VEHICLE_PIN_IMAGE_URL","https://admin.delivery.example/" + response.body().getVehicleDetail().getMapPinImageUrl());
                }else{
                    AppLogger.log("VEHICLE_PIN","is Empty");
                }
                return true;
            } else {
                DialogUtils.showErrorToast(response.body().getErrorCode(), context);
            }
        }
        return false;
    }


    // earnings parsers
    public void fillEarningsReport(Response<DayEarningResponse> response, ArrayList<ArrayList<EarningData>> earningGroupList, ArrayList<Analytic> analyticList, List<Object> chartGroupList, boolean isWeekly) {
        // Appends three groups of earning rows to earningGroupList and twelve rows to analyticList
        // without clearing either, so a caller refilling them must clear them first, whereas
        // chartGroupList is cleared and refilled here. isWeekly picks the weekly analytics and a
        // seven-slot chart; otherwise the daily analytics and the order payments. The body is read
        // without checks, so only a successful response should be passed.
        OrderTotal orderTotal = response.body().getOrderTotal();
        // A missing totals object is replaced with a default-constructed one so every row can
        // still be built.
        if (orderTotal == null) {
            orderTotal = new OrderTotal();
        }
        // The Context from attach supplies both the group headings and the row labels.
        Resources resources = context.getResources();
        String serviceEarning = resources.getString(R.string.text_service_earning);
        String transaction = resources.getString(R.string.text_provider_transactions);
        String payment = resources.getString(R.string.text_payment);
        ArrayList<EarningData> firstGroup = new ArrayList<>();
        ArrayList<EarningData> secondGroup = new ArrayList<>();
        ArrayList<EarningData> thirdGroup = new ArrayList<>();

        //serviceEarning
        firstGroup.add(buildEarningData(serviceEarning, resources.getString(R.string.text_service_price), "", orderTotal.getTotalServicePrice()));
        // Only the tax row carries a sign, so 4.5 shows as "+4.50" while the other rows show a
        // plain "4.50".
        firstGroup.add(buildEarningData(serviceEarning, resources.getString(R.string.text_tax_price), "+", orderTotal.getTotalAfterTaxPrice()));
        firstGroup.add(buildEarningData(serviceEarning, resources.getString(R.string.text_delivery_price), "", orderTotal.getTotalDeliveryPrice()));
        firstGroup.add(buildEarningData(serviceEarning, resources.getString(R.string.text_admin_profit), "", orderTotal.getTotalAdminProfitOnDelivery()));
        firstGroup.add(buildEarningData(serviceEarning, resources.getString(R.string.text_provider_profit), "", orderTotal.getTotalProviderProfit()));
        // The order of these adds fixes the group order: service earnings, then transactions, then
        // payments.
        earningGroupList.add(firstGroup);

        //earningTransaction
        secondGroup.add(buildEarningData(transaction, resources.getString(R.string.text_paid_order_amount), "", orderTotal.getProviderPaidOrderPayment()));
        secondGroup.add(buildEarningData(transaction, resources.getString(R.string.text_cash_amount), "", orderTotal.getProviderHaveCashPayment()));
        secondGroup.add(buildEarningData(transaction, resources.getString(R.string.text_cash_on_hand), "", orderTotal.getTotalProviderHaveCashPaymentOnHand()));
        secondGroup.add(buildEarningData(transaction, resources.getString(R.string.text_deduct_from_wallet), "", orderTotal.getTotalWalletIncomeSetInCashOrder()));
        secondGroup.add(buildEarningData(transaction, resources.getString(R.string.text_added_in_wallet), "", orderTotal.getTotalWalletIncomeSetInOtherOrder()));
        earningGroupList.add(secondGroup);

        //payments
        thirdGroup.add(buildEarningData(payment, resources.getString(R.string.text_total_earning), "", orderTotal.getTotalEarning()));
        thirdGroup.add(buildEarningData(payment, resources.getString(R.string.text_paid_in_wallet), "", orderTotal.getTotalWalletIncomeSet()));
        thirdGroup.add(buildEarningData(payment, resources.getString(R.string.text_total_paid), "", orderTotal.getTotalPaid()));
        earningGroupList.add(thirdGroup);

        //analytics
        ProviderAnalyticDaily providerAnalyticDaily = isWeekly ? response.body().getProviderAnalyticWeekly() : response.body().getProviderAnalyticDaily();
        // Durations go through DialogUtils.formatDuration, counts through String.valueOf, and each
        // ratio through priceFormat plus "%", so a ratio of 66.666 shows as "66.67%".
        analyticList.add(buildAnalytic(resources.getString(R.string.text_time_online), DialogUtils.formatDuration(providerAnalyticDaily.getTotalOnlineTime())));
        analyticList.add(buildAnalytic(resources.getString(R.string.text_job_time), DialogUtils.formatDuration(providerAnalyticDaily.getTotalActiveJobTime())));
        analyticList.add(buildAnalytic(resources.getString(R.string.text_total_order), String.valueOf(providerAnalyticDaily.getReceived())));
        analyticList.add(buildAnalytic(resources.getString(R.string.text_not_answered), String.valueOf(providerAnalyticDaily.getNotAnswered())));
        analyticList.add(buildAnalytic(resources.getString(R.string.text_accepted_order), String.valueOf(providerAnalyticDaily.getAccepted())));
        analyticList.add(buildAnalytic(resources.getString(R.string.text_accepted_ratio), priceFormat.format(providerAnalyticDaily.getAcceptionRatio()) + "%"));
        analyticList.add(buildAnalytic(resources.getString(R.string.text_completed_order), String.valueOf(providerAnalyticDaily.getCompleted())));
        analyticList.add(buildAnalytic(resources.getString(R.string.text_complete_ratio), priceFormat.format(providerAnalyticDaily.getCompletedRatio()) + "%"));
        analyticList.add(buildAnalytic(resources.getString(R.string.text_rejected_order), String.valueOf(providerAnalyticDaily.getRejected())));
        analyticList.add(buildAnalytic(resources.getString(R.string.text_rejected_ratio), priceFormat.format(providerAnalyticDaily.getRejectionRatio()) + "%"));
        analyticList.add(buildAnalytic(resources.getString(R.string.text_canceled_order), String.valueOf(providerAnalyticDaily.getCancelled())));
        analyticList.add(buildAnalytic(resources.getString(R.string.text_canceled_ratio), priceFormat.format(providerAnalyticDaily.getCancellationRatio()) + "%"));

        // chart
        chartGroupList.clear();
        // chartGroupList holds Analytic objects in weekly mode but OrderPayment objects in daily
        // mode, so its reader must handle the type that matches isWeekly.
        DayEarningResponse earningResponse = response.body();
        if (isWeekly) {
            // Each of the seven entries pairs the label from getDayOfWeekDate with the total from
            // the same slot, in slot order one to seven; a missing totals object falls back to a
            // default WeekData.
            WeekData dayOfWeekOrderTotal = earningResponse.getDayOfWeekOrderTotal();
            if (dayOfWeekOrderTotal == null) {
                dayOfWeekOrderTotal = new WeekData();
            }
            WeekData dayOfWeekDate = response.body().getDayOfWeekDate();
            chartGroupList.add(buildAnalytic(dayOfWeekDate.getDate1(), dayOfWeekOrderTotal.getDate1()));
            chartGroupList.add(buildAnalytic(dayOfWeekDate.getDate2(), dayOfWeekOrderTotal.getDate2()));
            chartGroupList.add(buildAnalytic(dayOfWeekDate.getDate3(), dayOfWeekOrderTotal.getDate3()));
            chartGroupList.add(buildAnalytic(dayOfWeekDate.getDate4(), dayOfWeekOrderTotal.getDate4()));
            chartGroupList.add(buildAnalytic(dayOfWeekDate.getDate5(), dayOfWeekOrderTotal.getDate5()));
            chartGroupList.add(buildAnalytic(dayOfWeekDate.getDate6(), dayOfWeekOrderTotal.getDate6()));
            chartGroupList.add(buildAnalytic(dayOfWeekDate.getDate7(), dayOfWeekOrderTotal.getDate7()));
        } else {
            // With no order payments the daily chart stays empty, because the list was cleared
            // above.
            if (earningResponse.getOrderPayments() != null) {
                chartGroupList.addAll(response.body().getOrderPayments());
            }

        }
    }

    /**
     * title is the group heading and subTitle the row label; the sign goes before the two-decimal
     * price, so "+" with 4.5 gives "+4.50" and "" with 4.5 gives "4.50".
     */
    private EarningData buildEarningData(String title, String subTitle, String sign, double totalPrice) {
        EarningData earningData = new EarningData();
        earningData.setTitle(subTitle);
        earningData.setTitleMain(title);
        earningData.setPrice(sign + priceFormat.format(totalPrice));
        return earningData;
    }

    private Analytic buildAnalytic(String name, String value) {
        Analytic analytic = new Analytic();
        analytic.setTitle(name);
        analytic.setValue(value);
        return analytic;
    }

    /**
     * Builds two invoice groups for one order: the first lists only charges above zero, the second
     * always lists cash held, paid order amount and provider income, each tagged with the
     * other-earning heading. Prices carry the currency from CurrentOrder, and distance rows use
     * miles or kilometres as the payment's flag says.
     */
    public ArrayList<ArrayList<Invoice>> buildInvoiceGroups(OrderPayment orderPayment) {
        String currency = CurrentOrder.getInstance().getCurrency();
        String unit = orderPayment.isDistanceUnitMile() ? context.getResources().getString(R.string.unit_mile) : context.getResources().getString(R.string.unit_km);
        ArrayList<ArrayList<Invoice>> groups = new ArrayList<>();
        ArrayList<Invoice> earningGroup = new ArrayList<>();
        if (orderPayment.getTotalBasePrice() > 0.0) {
            // The subtitle shows the base rate over the base distance: with currency "$", rate 5
            // over 3 km gives "$5.00/3.00km", while a distance of 1 or less gives "$5.00/km".
            earningGroup.add(buildInvoice(context.getResources().getString(R.string.text_base_price), orderPayment.getTotalBasePrice(), currency, orderPayment.getBasePrice(), currency, orderPayment.getBasePriceDistance(), unit, ""));
        }
        if (orderPayment.getDistancePrice() > 0.0) {
            // A weight of 0.0 leaves the subtitle as rate per unit, so 1.2 per km gives
            // "$1.20/km"; the time row below does the same with the minutes label.
            earningGroup.add(buildInvoice(context.getResources().getString(R.string.text_distance_price), orderPayment.getDistancePrice(), currency, orderPayment.getPricePerUnitDistance(), currency, 0.0, unit, ""));
        }
        if (orderPayment.getTotalTimePrice() > 0.0) {
            earningGroup.add(buildInvoice(context.getResources().getString(R.string.text_time_price), orderPayment.getTotalTimePrice(), currency, orderPayment.getPricePerUnitTime(), currency, 0.0, context.getResources().getString(R.string.unit_mins), ""));
        }
        if (orderPayment.getTotalServicePrice() > 0.0) {
            earningGroup.add(buildInvoice(context.getResources().getString(R.string.text_service_price), orderPayment.getTotalServicePrice(), currency, 0.0, "", 0.0, "", ""));
        }
        if (orderPayment.getTotalAdminTaxPrice() > 0.0) {
            // The tax rate followed by "%" is the symbol and the amount is 0.0, so the subtitle is
            // only that rate text with no number or slash after it.
            earningGroup.add(buildInvoice(context.getResources().getString(R.string.text_service_tax), orderPayment.getTotalAdminTaxPrice(), currency, 0.0, orderPayment.getServiceTax() + "%", 0.0, "", ""));
        }
        if (orderPayment.getTotalSurgePrice() > 0.0) {
            // With symbol "x" and no unit, a multiplier of 1.5 shows as "x1.50".
            earningGroup.add(buildInvoice(context.getResources().getString(R.string.text_surge_price), orderPayment.getTotalSurgePrice(), currency, orderPayment.getSurgeCharges(), "x", 0.0, "", ""));
        }
        if (orderPayment.getTotalDeliveryPrice() > 0.0) {
            earningGroup.add(buildInvoice(context.getResources().getString(R.string.text_total_service_cost), orderPayment.getTotalDeliveryPrice(), currency, 0.0, "", 0.0, "", ""));
        }
        if (orderPayment.getTotalOrderPrice() > 0.0) {
            // The subtitle is the item count, a space and the items label, with no amount because
            // 0.0 is passed.
            earningGroup.add(buildInvoice(context.getResources().getString(R.string.text_total_item_cost), orderPayment.getTotalOrderPrice(), currency, 0.0, orderPayment.getTotalItem() + " " + context.getResources().getString(R.string.text_items), 0.0, "", ""));
        }
        groups.add(earningGroup);
        ArrayList<Invoice> otherEarningGroup = new ArrayList<>();
        String otherEarning = context.getResources().getString(R.string.text_other_earning);

        // These three rows are added even when their amounts are zero, unlike the rows of the
        // first group.
        otherEarningGroup.add(buildInvoice(context.getResources().getString(R.string.text_cash_amount), orderPayment.getProviderHaveCashPayment(), currency, 0.0, "", 0.0, "", otherEarning));
        otherEarningGroup.add(buildInvoice(context.getResources().getString(R.string.text_paid_order_amount), orderPayment.getProviderPaidOrderPayment(), currency, 0.0, "", 0.0, "", otherEarning));
        otherEarningGroup.add(buildInvoice(context.getResources().getString(R.string.text_profit), orderPayment.getTotalProviderIncome(), currency, 0.0, "", 0.0, "", otherEarning));
        groups.add(otherEarningGroup);
        return groups;
    }

    /**
     * The price is priceSymbol followed by the two-decimal price, so "$" and 7 give "$7.00"; the
     * subtitle comes from buildPriceLabel with the same sub-amount, weight and unit.
     */
    private Invoice buildInvoice(String title, double price, String priceSymbol, double subAmount, String subUnitSymbol, double weightAmount, String unit, String tagTitle) {
        Invoice invoice = new Invoice();
        invoice.setPrice(priceSymbol + priceFormat.format(price));
        invoice.setSubTitle(buildPriceLabel(subUnitSymbol, subAmount, weightAmount, unit));
        invoice.setTitle(title);
        invoice.setTagTitle(tagTitle);
        return invoice;
    }

    /**
     * The label is the symbol, then the amount only when above zero, then "/" plus the unit only
     * when a unit is given. The weight appears before the unit only when above 1. The boxed parameters receive
     * primitive arguments from every caller.
     */
    private String buildPriceLabel(String symbol, Double amount, Double weight, String unit) {
        // For example, symbol "$", amount 1.2, weight 0 and unit "km" give "$1.20/km"; symbol "x",
        // amount 1.5 and an empty unit give "x1.50" with no slash.
        StringBuilder label = new StringBuilder();
        label.append(symbol);

        if (amount > 0) {
            label.append(priceFormat.format(amount));
        }

        if (!TextUtils.isEmpty(unit)) {
            label.append("/");

            // a quantity of one unit is shown as just the unit
            if (weight > 1) {
                label.append(priceFormat.format(weight));
            }

            label.append(unit);
        }

        return label.toString();
    }
}

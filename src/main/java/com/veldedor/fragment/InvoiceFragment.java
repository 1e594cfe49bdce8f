/*
 * Shows the finished order's invoice on the provider's completion screen and, on submit, tells the
 * server the provider has seen it. On start it uses the payment already held by the host
 * CompleteOrderActivity, or fetches it with loadInvoice. Either way the same fill methods then
 * populate the recycler list, the fixed distance rows, the payment rows and the total, and
 * updatePaymentMessage picks the note. orderPayment is the state these fill methods share, so it
 * must be set before any of them runs. The submit button calls markInvoiceShown, whose success
 * hands control back to the activity to show feedback.
 */
package com.veldedor.fragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import androidx.fragment.app.Fragment;
import androidx.appcompat.content.res.AppCompatResources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldedor.CompleteOrderActivity;
import com.veldedor.adapter.InvoiceAdapter;
import com.veldedor.component.CustomFontButton;
import com.veldedor.component.CustomFontTextView;
import com.veldedor.component.CustomFontTextViewTitle;
import com.veldedor.models.datamodels.InvoicePayment;
import com.veldedor.models.datamodels.OrderPayment;
import com.veldedor.models.responsemodels.InvoiceResponse;
import com.veldedor.models.responsemodels.IsSuccessResponse;
import com.veldedor.models.singleton.CurrentOrder;
import com.veldedor.parser.ApiClient;
import com.veldedor.parser.ApiInterface;
import com.veldedor.utils.AppLogger;
import com.veldedor.utils.DialogUtils;
import com.nasmidelivery.deliveryman.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceFragment extends Fragment implements View.OnClickListener {

    private CustomFontButton submitButton;
    private CustomFontTextView messageText;
    private CustomFontTextViewTitle totalText;
    private LinearLayout distanceContainer;
    private LinearLayout paymentContainer;
    /**
     * Host activity, cast in onCreate; it supplies parseContent, preferenceHelper, requestId and
     * the order state read throughout.
     */
    private CompleteOrderActivity activity;
    private RecyclerView invoiceRecyclerView;
    /**
     * Payment breakdown for the order; null until taken from the activity or from the invoice
     * response, and every fill method dereferences it.
     */
    private OrderPayment orderPayment;

    /**
     * Bundles one row's label, formatted value and drawable id so the fill loops can copy them
     * into views by index.
     */
    private InvoicePayment createPaymentItem(String title, String value, int imageId) {
        InvoicePayment invoicePayment = new InvoicePayment();
        invoicePayment.setTitle(title);
        invoicePayment.setValue(value);
        invoicePayment.setImageId(imageId);
        return invoicePayment;
    }

    /**
     * Number first, unit appended with no space, e.g. 12.5 with "km" gives "12.50km" (digits follow
     * the shared priceFormat).
     */
    private String formatWithUnit(Double value, String title) {
        return activity.parseContent.priceFormat.format(value) + title;
    }

    /**
     * Currency goes before the number with no space, e.g. "$" with 7.5 gives "$7.50" under the
     * shared priceFormat.
     */
    private String formatWithCurrency(String currency, Double value) {
        return currency + activity.parseContent.priceFormat.format(value);
    }

    /**
     * method for get Invoice
     *
     * @param requestId request id of order
     */
    private void loadInvoice(String requestId) {
        // The dialog cannot be cancelled; the answer or the failure removes it.
        DialogUtils.showCustomProgressDialog(activity, false);

        // If a put throws, the error is only logged and the request still goes out with the fields
        // added so far.
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("server_token", activity.preferenceHelper.getSessionToken());
            jsonObject.put("provider_id", activity.preferenceHelper.getProviderId());
            jsonObject.put("request_id", requestId);

        } catch (JSONException e) {
            AppLogger.handleException(InvoiceFragment.class.getName(), e);
        }

        // Retrofit delivers these callbacks on the main thread, so they can touch views directly.
        ApiClient.getClient().create(ApiInterface.class)
                .getInvoice(ApiClient.makeJSONRequestBody(jsonObject))
                .enqueue(new Callback<InvoiceResponse>() {
                    @Override
                    public void onFailure(Call<InvoiceResponse> call, Throwable t) {
                        // Hiding first means the blocking dialog is removed on failure too; no
                        // retry happens.
                        DialogUtils.hideCustomProgressDialog();
                        AppLogger.handleException("INVOICE_FRAGMENT", t);
                    }

                    @Override
                    public void onResponse(Call<InvoiceResponse> call, Response<InvoiceResponse> response) {
                        DialogUtils.hideCustomProgressDialog();
                        // checkResponse decides whether the body can be read; when it rejects,
                        // nothing further is shown here.
                        if (!activity.parseContent.checkResponse(response)) {
                            return;
                        }

                        if (response.body().isSuccess()) {
                            // Order matters: paymentType feeds the pay row in setupDistanceItems,
                            // and the currency stored in CurrentOrder is read back by
                            // setupPaymentItems, so both are set before the fill calls.
                            activity.paymentType = response.body().getPayment();
                            orderPayment = response.body().getOrderPayment();
                            CurrentOrder.getInstance().setCurrency(response.body().getCurrency());

                            setupRecyclerView();
                            setupDistanceItems();
                            setupPaymentItems();
                            // Fetched invoices always pass false, so cash orders get the cash
                            // message and others the generic one.
                            updatePaymentMessage(false);

                        } else {
                            DialogUtils.showErrorToast(response.body().getErrorCode(), activity);
                        }
                    }
                });
    }

    /**
     * method for marking the invoice as shown by the provider
     *
     * @param requestId request id of order
     */
    private void markInvoiceShown(String requestId) {
        DialogUtils.showCustomProgressDialog(activity, false);
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("server_token", activity.preferenceHelper.getSessionToken());
            jsonObject.put("provider_id", activity.preferenceHelper.getProviderId());
            jsonObject.put("request_id", requestId);
            // Same identifying fields as loadInvoice, plus the flag that records the invoice as
            // seen.
            jsonObject.put("is_provider_show_invoice", true);

        } catch (JSONException e) {
            AppLogger.handleException(InvoiceFragment.class.getName(), e);
        }
        ApiClient.getClient().create(ApiInterface.class).setShowInvoice(ApiClient.makeJSONRequestBody(jsonObject)).enqueue(new Callback<IsSuccessResponse>() {
            @Override
            public void onFailure(Call<IsSuccessResponse> call, Throwable t) {
                DialogUtils.hideCustomProgressDialog();
                AppLogger.handleException("INVOICE_FRAGMENT", t);
            }

            @Override
            public void onResponse(Call<IsSuccessResponse> call, Response<IsSuccessResponse> response) {
                DialogUtils.hideCustomProgressDialog();
                if (!activity.parseContent.checkResponse(response)) {
                    return;
                }

                if (response.body().isSuccess()) {
                    // Only a confirmed success advances the activity to the feedback screen; an
                    // error code becomes a toast and the invoice stays on screen.
                    activity.showFeedbackFragment();
                } else {
                    DialogUtils.showErrorToast(response.body().getErrorCode(), activity);
                }
            }
        });
    }

    /**
     * set the payment/invoice adapter data
     */
    private void setupRecyclerView() {

        // A fresh layout manager is set on each call as well, replacing any earlier one.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        invoiceRecyclerView.setLayoutManager(layoutManager);

        // Items come from buildInvoiceGroups. A new adapter is built on every call.
        InvoiceAdapter invoiceAdapter = new InvoiceAdapter(activity.parseContent.buildInvoiceGroups(orderPayment));
        invoiceRecyclerView.setAdapter(invoiceAdapter);

    }

    /**
     * method used for set the payment information text
     */
    private void updatePaymentMessage(boolean isShowBackToNormalButton) {

        // Cash message only when the order is cash and the flag is false; e.g. cash with true, or
        // card with either value, gets msg_pay_other.
        if (orderPayment.isPaymentModeCash() && !isShowBackToNormalButton) {
            messageText.setText(getResources().getString(R.string.msg_pay_cash));
        } else {
            messageText.setText(getResources().getString(R.string.msg_pay_other));
        }
    }

    /**
     * method used for set the distance information and payment type(card or cash)
     */
    private void setupDistanceItems() {

        String unit;
        // The distance number is formatted the same way in both cases; only the unit label changes
        // between mile and km.
        if (orderPayment.isDistanceUnitMile()) {
            unit = getResources().getString(R.string.unit_mile);
        } else {
            unit = getResources().getString(R.string.unit_km);
        }
        final ArrayList<InvoicePayment> paymentArrayList = new ArrayList<>();
        paymentArrayList.add(createPaymentItem(getResources().getString(R.string.text_time_h_m), DialogUtils.formatHoursMinutes(orderPayment.getTotalTime()), R.drawable.ic_wall_clock));
        paymentArrayList.add(createPaymentItem(getResources().getString(R.string.text_distance), formatWithUnit(orderPayment.getTotalDistance(), unit), R.drawable.ic_route));
        // Value is activity.paymentType as set by the invoice response or the activity; the icon
        // follows the cash flag, not this text.
        paymentArrayList.add(createPaymentItem(getResources().getString(R.string.text_pay), activity.paymentType, orderPayment.isPaymentModeCash() ? R.drawable.ic_cash : R.drawable.ic_credit_card));

        // Row i of distanceContainer takes item i, so the layout must hold at least three rows,
        // each with an ImageView at child 0 and a LinearLayout at child 1 holding title and value
        // text views; any other shape fails the casts.
        final int count = paymentArrayList.size();
        for (int i = 0; i < count; i++) {
            LinearLayout linearLayout = (LinearLayout) distanceContainer.getChildAt(i);
            final ImageView imageView = (ImageView) linearLayout.getChildAt(0);
            imageView.setImageDrawable(AppCompatResources.getDrawable(activity, paymentArrayList.get(i).getImageId()));

            // Steps into the inner column that holds the two text views.
            linearLayout = (LinearLayout) linearLayout.getChildAt(1);

            ((CustomFontTextView) linearLayout.getChildAt(0)).setText(paymentArrayList.get(i).getTitle());
            ((CustomFontTextView) linearLayout.getChildAt(1)).setText(paymentArrayList.get(i).getValue());
        }
    }

    /**
     * method used for set the detail of payment information
     */
    private void setupPaymentItems() {

        // Read from CurrentOrder, which loadInvoice fills before this runs; on the activity path
        // it holds whatever was stored earlier.
        final String currency = CurrentOrder.getInstance().getCurrency();

        final ArrayList<InvoicePayment> paymentArrayList = new ArrayList<>();

        paymentArrayList.add(createPaymentItem(getResources().getString(R.string.text_wallet), formatWithCurrency(currency, orderPayment.getWalletPayment()), R.drawable.ic_wallet));

        // Exactly one of cash or card is shown, chosen by the payment mode flag.
        if (orderPayment.isPaymentModeCash()) {
            paymentArrayList.add(createPaymentItem(getResources().getString(R.string.text_cash), formatWithCurrency(currency, orderPayment.getCashPayment()), R.drawable.ic_cash));
        } else {
            paymentArrayList.add(createPaymentItem(getResources().getString(R.string.text_card), formatWithCurrency(currency, orderPayment.getCardPayment()), R.drawable.ic_credit_card));
        }
        // The layout supplies rows for the wallet and cash/card items; a promo amount above zero
        // inflates an extra row so the loop has a third child. E.g. card mode with promo 2.0 fills
        // wallet, card and promo into rows 0 to 2, while promo 0 fills two rows.
        if (orderPayment.getPromoPayment() > 0) {
            paymentContainer.addView(LayoutInflater.from(activity).inflate(R.layout.layout_invoice_item, null));
            paymentArrayList.add(createPaymentItem(getResources().getString(R.string.text_promo), formatWithCurrency(currency, orderPayment.getPromoPayment()), R.drawable.ic_promo_code));
        }

        // Same index-for-index copy as setupDistanceItems, with the same row shape required.
        final int count = paymentArrayList.size();
        for (int i = 0; i < count; i++) {
            LinearLayout linearLayout = (LinearLayout) paymentContainer.getChildAt(i);
            final ImageView imageView = (ImageView) linearLayout.getChildAt(0);
            imageView.setImageDrawable(AppCompatResources.getDrawable(activity, paymentArrayList.get(i).getImageId()));

            linearLayout = (LinearLayout) linearLayout.getChildAt(1);

            ((CustomFontTextView) linearLayout.getChildAt(0)).setText(paymentArrayList.get(i).getTitle());
            ((CustomFontTextView) linearLayout.getChildAt(1)).setText(paymentArrayList.get(i).getValue());
        }


        // The total uses the same currency-first, no-space format as formatWithCurrency.
        totalText.setText(currency + activity.parseContent.priceFormat.format(orderPayment.getTotal()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Views are looked up once here; the fill methods later write into them.
        View view = inflater.inflate(R.layout.fragment_order_invoice, container, false);
        distanceContainer = view.findViewById(R.id.llInvoiceDistance);
        paymentContainer = view.findViewById(R.id.llInvoicePayment);
        submitButton = view.findViewById(R.id.btnInvoiceSubmit);
        totalText = view.findViewById(R.id.tvOderTotal);
        invoiceRecyclerView = view.findViewById(R.id.rcvInvoice);
        messageText = view.findViewById(R.id.tvInvoiceMsg);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        submitButton.setOnClickListener(this);
        // A cached payment from the activity avoids a network call; when it is null the invoice is
        // fetched and the same fill runs in the callback.
        orderPayment = activity.orderPayment;
        if (orderPayment != null) {
            setupRecyclerView();
            setupDistanceItems();
            setupPaymentItems();
            // Here the flag is the inverse of backToActiveDelivery, so a cash order shows the cash
            // message only when backToActiveDelivery is true.
            updatePaymentMessage(!activity.backToActiveDelivery);
        } else {
            loadInvoice(activity.requestId);
        }

        // With neither an order nor user details on the activity, submit is removed from the
        // layout, so markInvoiceShown cannot be triggered from this screen.
        if (activity.order == null && activity.userDetail == null) {
            // hide the button
            submitButton.setVisibility(View.GONE);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be hosted by CompleteOrderActivity, or the cast throws; it is assigned
        // here so it is ready before onActivityCreated.
        this.activity = (CompleteOrderActivity) getActivity();
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is registered with this listener.
        switch(v.getId()) {
            case R.id.btnInvoiceSubmit:
                markInvoiceShown(activity.requestId);
                break;
        }
    }

}

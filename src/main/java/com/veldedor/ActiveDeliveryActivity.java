/*
 * Loads the active orders, keeps the one whose id matches the "order_id" extra and fills the
 * screen from its first order. Each tap of the status button sends the next status and then
 * reloads the order. The reload goes through showOrder again, which at status 25 hands the order's
 * payment and user detail to the invoice screen and closes this one. activeOrder is set only by
 * showOrder, so status changes wait until a load has found the order.
 */
package com.veldedor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.veldedor.adapter.ActiveOrderAdapter;
import com.veldedor.adapter.CourierImageAdapter;
import com.veldedor.adapter.OrderProductsAdapter;
import com.veldedor.component.CustomFontButton;
import com.veldedor.component.CustomFontTextView;
import com.veldedor.component.CustomFontTextViewTitle;
import com.veldedor.interfaces.OnVehiclePinListener;
import com.veldedor.models.datamodels.AvailableOrder;
import com.veldedor.models.datamodels.Order;
import com.veldedor.models.responsemodels.AvailableOrdersResponse;
import com.veldedor.models.responsemodels.IsSuccessResponse;
import com.veldedor.models.singleton.CurrentOrder;
import com.veldedor.parser.ApiClient;
import com.veldedor.parser.ApiInterface;
import com.veldedor.utils.AppLogger;
import com.veldedor.utils.DialogUtils;
import com.veldedor.utils.SectionSupport;
import com.nasmidelivery.deliveryman.R;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows one active delivery, started with the extra "order_id" (its request id): the store or, for a
 * courier delivery, the customer, the addresses, the items or the courier photos and the vehicle pin.
 * The button moves it to the next status; at 25 the invoice opens.
 */
public class ActiveDeliveryActivity extends BaseActivity {

    private static final String TAG = ActiveDeliveryActivity.class.getName();

    private CustomFontTextViewTitle nameText;
    private CustomFontTextView statusText;
    private CustomFontTextView pickupText;
    private CustomFontTextView destinationText;
    private ImageView vehiclePin;
    private RecyclerView itemsRecycler;
    private CustomFontButton statusButton;
    /**
     * The request id from the "order_id" extra; it is matched against the active orders and sent
     * as request_id with each status change.
     */
    private String orderId;
    /**
     * Null until the first load finds the order; it holds the status that the next step is
     * computed from.
     */
    private AvailableOrder activeOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_delivery);
        setupToolbar();
        setToolbarTitle(getResources().getString(R.string.text_active_delivery));
        orderId = getIntent().getStringExtra("order_id");
        initViews();
        // The pin is requested alongside the order load; its callback only touches vehiclePin,
        // which initViews has already bound.
        parseContent.loadVehiclePin(this, new OnVehiclePinListener() {
            @Override
            public void onPinReady(final BitmapDescriptor descriptor) {
                // A downloaded pin arrives on Glide's worker thread; the view is set on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        vehiclePin.setImageBitmap(descriptor.getBitmap());
                    }
                });
            }
        });
        loadOrder();
    }

    protected void initViews() {
        nameText = findViewById(R.id.tvCustomerName);
        statusText = findViewById(R.id.tvDeliveryStatus);
        pickupText = findViewById(R.id.tvPickupAddress);
        destinationText = findViewById(R.id.tvDestinationAddress);
        vehiclePin = findViewById(R.id.ivVehiclePin);
        itemsRecycler = findViewById(R.id.rcvOrderItems);
        statusButton = findViewById(R.id.btnChangeStatus);
        statusButton.setOnClickListener(this);
    }

    /**
     * Session part shared by both requests: the provider id and its token. A JSONException is
     * logged, and the object comes back holding whichever keys were put before it.
     */
    private JSONObject sessionJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("provider_id", preferenceHelper.getProviderId());
            json.put("server_token", preferenceHelper.getSessionToken());
        } catch (JSONException e) {
            AppLogger.handleException(TAG, e);
        }
        return json;
    }

    /** The order comes from the active orders, which hold it from 11 until its invoice is shown. */
    private void loadOrder() {
        DialogUtils.showCustomProgressDialog(this, false);
        ApiClient.getClient().create(ApiInterface.class).getActiveOrders(ApiClient.makeJSONRequestBody(sessionJson())).enqueue(new Callback<AvailableOrdersResponse>() {
            @Override
            public void onResponse(Call<AvailableOrdersResponse> call, Response<AvailableOrdersResponse> response) {
                // Every active order is scanned and one whose id equals orderId is shown; with no
                // match the screen keeps its empty views.
                for (AvailableOrder order : parseContent.parseAvailableOrders(response)) {
                    if (order.getId().equals(orderId)) {
                        showOrder(order);
                    }
                }
            }

            @Override
            public void onFailure(Call<AvailableOrdersResponse> call, Throwable t) {
                AppLogger.handleException(TAG, t);
                DialogUtils.hideCustomProgressDialog();
            }
        });
    }

    private void showOrder(AvailableOrder availableOrder) {
        // Stored before the status check, because openInvoice reads the payment and user detail
        // from activeOrder.
        activeOrder = availableOrder;
        CurrentOrder.getInstance().setCurrency(availableOrder.getCurrency());
        // Only the first order of the request is shown and advanced; this list, and both address
        // lists below, must hold at least one entry.
        Order order = availableOrder.getOrderList().get(0);
        int status = order.getDeliveryStatus();
        if (status == 25) {
            openInvoice();
            return;
        }
        // Delivery type 2 is the courier case: the customer's full name instead of the store name,
        // and the courier photos instead of the product list.
        boolean courier = order.getDeliveryType() == 2;
        nameText.setText(courier ? order.getUserFirstName() + " " + order.getUserLastName() : order.getStoreName());
        statusText.setText(ActiveOrderAdapter.getDeliveryStatusText(this, status));
        pickupText.setText(order.getPickupAddresses().get(0).getAddress());
        destinationText.setText(order.getDestinationAddresses().get(0).getAddress());
        // The button names the step it will send, not the current one: at 13 it shows the label
        // for 15.
        statusButton.setText(ActiveOrderAdapter.getDeliveryStatusText(this, nextStatus(status)));
        // showOrder runs again after every status change; the adapter and its section decoration
        // are set up on the first call only, so decorations don't stack up.
        if (itemsRecycler.getAdapter() == null) {
            if (courier) {
                itemsRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                itemsRecycler.setAdapter(new CourierImageAdapter(order.getImageUrl()));
            } else {
                OrderProductsAdapter adapter = new OrderProductsAdapter(this, order.getOrderDetails(), availableOrder.getCurrency(), true);
                itemsRecycler.setLayoutManager(new LinearLayoutManager(this));
                itemsRecycler.addItemDecoration(new SectionSupport(adapter));
                itemsRecycler.setAdapter(adapter);
            }
        }
    }

    /** 11, 13, 15, 17, 19, 21 and then 25. */
    private int nextStatus(int status) {
        // Steps of two, except that 21 goes straight to 25: 11 gives 13, 19 gives 21, 21 gives 25.
        return status == 21 ? 25 : status + 2;
    }

    private void changeStatus() {
        DialogUtils.showCustomProgressDialog(this, false);
        // Starts from the session fields and adds the request id and the next status, stepped from
        // the status last loaded rather than from the button text.
        JSONObject json = sessionJson();
        try {
            json.put("request_id", orderId);
            json.put("delivery_status", nextStatus(activeOrder.getOrderList().get(0).getDeliveryStatus()));
        } catch (JSONException e) {
            AppLogger.handleException(TAG, e);
        }
        ApiClient.getClient().create(ApiInterface.class).setOrderStatus(ApiClient.makeJSONRequestBody(json)).enqueue(new Callback<IsSuccessResponse>() {
            @Override
            public void onResponse(Call<IsSuccessResponse> call, Response<IsSuccessResponse> response) {
                // The body is read only once checkResponse has passed.
                if (parseContent.checkResponse(response)) {
                    DialogUtils.hideCustomProgressDialog();
                    if (response.body().isSuccess()) {
                        // A reload rather than a local update, so the screen shows the server's
                        // status, and at 25 the invoice opens.
                        loadOrder();
                    } else {
                        DialogUtils.showErrorToast(response.body().getErrorCode(), ActiveDeliveryActivity.this);
                    }
                }
            }

            @Override
            public void onFailure(Call<IsSuccessResponse> call, Throwable t) {
                AppLogger.handleException(TAG, t);
                // The order and the button stay as they were, so the tap can be repeated.
                DialogUtils.hideCustomProgressDialog();
            }
        });
    }

    /** The server has settled the payment at 25; the invoice shows it and leads back to the deliveries. */
    private void openInvoice() {
        Intent intent = new Intent(this, CompleteOrderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("GO_TO_INVOICE", true);
        bundle.putParcelable("ORDER_PAYMENT", activeOrder.getOrderPayment());
        bundle.putString("PAYMENT", activeOrder.getPayment());
        bundle.putParcelable("USER_DETAIL", activeOrder.getUserDetail());
        bundle.putString("request_id", orderId);
        intent.putExtra("BUNDLE", bundle);
        // This flag goes on the intent itself, beside the bundle that carries the invoice data.
        intent.putExtra("BACK_TO_ACTIVE_DELIVERY", true);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        // Closing this screen keeps it out of the back stack behind the invoice.
        finish();
    }

    @Override
    public void onClick(View v) {
        // Before the first load activeOrder is null and changeStatus would have no status to step
        // from.
        if (v.getId() == R.id.btnChangeStatus && activeOrder != null) {
            changeStatus();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The reverse of the slide used when a screen is opened forward.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}

/*
 * Lists the provider's vehicles, lets the user choose the active one, and opens AddVehicleActivity
 * to add or edit a vehicle. fetchVehicles posts provider_id and server_token and refills
 * vehicleList in place, so the adapter built once in setupRecyclerView shows the new items; it
 * runs at creation and again when AddVehicleActivity returns RESULT_OK for request code 35.
 * selectVehicle sends the chosen vehicle to the server and, only on success, marks it as the sole
 * selected vehicle and stores its id. The HOME_FRAGMENT extra changes the flow: a loaded list may
 * forward to home, and leaving an empty list asks to log out.
 */
package com.veldedor;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldedor.adapter.VehiclesAdapter;
import com.veldedor.component.ConfirmDialog;
import com.veldedor.models.datamodels.Vehicle;
import com.veldedor.models.responsemodels.IsSuccessResponse;
import com.veldedor.models.responsemodels.VehicleDetailResponse;
import com.veldedor.parser.ApiClient;
import com.veldedor.parser.ApiInterface;
import com.veldedor.utils.AppLogger;
import com.veldedor.utils.DialogUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.nasmidelivery.deliveryman.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class VehicleDetailActivity extends BaseActivity {
    public static final String TAG = VehicleDetailActivity.class.getName();
    private RecyclerView vehicleRecyclerView;
    private FloatingActionButton addVehicleButton;
    /**
     * One list instance shared with VehiclesAdapter; it is cleared and refilled rather than
     * replaced, so the adapter always points at the data shown.
     */
    private ArrayList<Vehicle> vehicleList;
    private VehiclesAdapter vehicleAdapter;
    /**
     * Set from the HOME_FRAGMENT extra; false when the intent carries no extras.
     */
    private boolean openedFromHome;

    private void fetchVehicles() {
        // The progress dialog is hidden again when the call fails or when checkResponse accepts
        // the reply.
        DialogUtils.showCustomProgressDialog(this, false);
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("provider_id", preferenceHelper.getProviderId());
            requestObject.put("server_token", preferenceHelper.getSessionToken());

        } catch (JSONException e) {
            AppLogger.handleException("HOME_FRAGMENT", e);
        }
        ApiInterface apiInterface = ApiClient.getClient()
                .create(ApiInterface.class);
        Call<VehicleDetailResponse> call = apiInterface.getVehicleDetail(ApiClient
                .makeJSONRequestBody(requestObject));
        call.enqueue(new Callback<VehicleDetailResponse>() {
            @Override
            public void onFailure(Call<VehicleDetailResponse> call, Throwable t) {
                DialogUtils.hideCustomProgressDialog();
                AppLogger.handleException(TAG, t);
            }

            @Override
            public void onResponse(Call<VehicleDetailResponse> call, Response<VehicleDetailResponse> response) {
                // The list changes only when checkResponse accepts the reply and the body reports
                // success; an error code becomes a toast and the old list stays on screen.
                if (parseContent.checkResponse(response)) {
                    DialogUtils.hideCustomProgressDialog();
                    if (response.body().isSuccess()) {
                        vehicleList.clear();
                        vehicleList.addAll(response.body().getVehicleList());
                        vehicleAdapter.notifyDataSetChanged();

                        // When opened from home, a successful load moves on to home once the
                        // vehicle documents are uploaded.
                        if (openedFromHome && preferenceHelper.isVehicleDocumentUploaded()) {
                            openHome();
                        }

                    } else {
                        DialogUtils.showErrorToast(response.body().getErrorCode(), VehicleDetailActivity.this);
                    }
                }
            }
        });
    }

    private void setupRecyclerView() {
        vehicleRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        vehicleAdapter = new VehiclesAdapter(VehicleDetailActivity.this,
                vehicleList);
        vehicleRecyclerView.setAdapter(vehicleAdapter);
        // setupRecyclerView runs once from onCreate, so the divider decoration is added a single
        // time.
        vehicleRecyclerView.addItemDecoration(new DividerItemDecoration(VehicleDetailActivity.this,
                DividerItemDecoration.VERTICAL));
    }


    private void showLogoutDialog() {
        Dialog dialog = new ConfirmDialog(this, getResources().getString(R.string.text_log_out),
                getResources().getString(R.string.msg_are_you_sure), getResources().
                getString(R.string.text_cancel),
                getResources().getString(R.string.text_ok)) {
            @Override
            public void onNegativeClick() {
                dismiss();
            }

            @Override
            public void onPositiveClick() {
                // OK logs out; Cancel only closes the dialog and leaves the user on this screen.
                logout();
                dismiss();
            }
        };
        dialog.show();
    }

    private void readIntentExtras() {
        // Both checks guard against a missing bundle, and a missing key reads as false.
        openedFromHome = getIntent().getExtras() != null && getIntent().getExtras().getBoolean("HOME_FRAGMENT");
    }

    /**
     * A null vehicle opens an empty add form, as the floating button does; the home flag is
     * forwarded, and request code 35 matches the check in onActivityResult.
     */
    public void openAddVehicle(Vehicle vehicle) {
        Intent vehicleActivity = new Intent(VehicleDetailActivity.this, AddVehicleActivity.class);
        vehicleActivity.putExtra("BUNDLE", vehicle);
        vehicleActivity.putExtra("HOME_FRAGMENT", openedFromHome);
        startActivityForResult(vehicleActivity, 35);
    }

    /**
     * position indexes vehicleList both here and in the callback, so the list must not change
     * between request and reply for the right vehicle to be marked.
     */
    public void selectVehicle(int position) {
        DialogUtils.showCustomProgressDialog(this, false);
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("provider_id", preferenceHelper.getProviderId());
            requestObject.put("server_token", preferenceHelper.getSessionToken());
            requestObject.put("vehicle_id", vehicleList.get(position).getId());

        } catch (JSONException e) {
            AppLogger.handleException("HOME_FRAGMENT", e);
        }
        ApiInterface apiInterface = ApiClient.getClient()
                .create(ApiInterface.class);
        Call<IsSuccessResponse> call = apiInterface.selectVehicle(ApiClient
                .makeJSONRequestBody(requestObject));
        call.enqueue(new Callback<IsSuccessResponse>() {
            @Override
            public void onFailure(Call<IsSuccessResponse> call, Throwable t) {
                DialogUtils.hideCustomProgressDialog();
                AppLogger.handleException(TAG, t);
            }

            @Override
            public void onResponse(Call<IsSuccessResponse> call, Response<IsSuccessResponse> response) {
                if (parseContent.checkResponse(response)) {
                    DialogUtils.hideCustomProgressDialog();
                    if (response.body().isSuccess()) {
                        // Clearing every flag first leaves exactly one vehicle selected; selecting
                        // position 1 of 3 leaves only item 1 marked.
                        for (Vehicle vehicle: vehicleList) {
                            vehicle.setSelected(false);
                        }
                        vehicleList.get(position).setSelected(true);
                        // The chosen id is stored locally only after the server has accepted the
                        // selection.
                        preferenceHelper.putSelectedVehicleId(vehicleList.get(position).getId());
                        vehicleAdapter.notifyDataSetChanged();

                    } else {
                        DialogUtils.showErrorToast(response.body().getErrorCode(), VehicleDetailActivity.this);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the add or edit screen reloads the list; a cancel keeps what is
        // already shown.
        if (resultCode == RESULT_OK && requestCode == 35) {
            fetchVehicles();
        }
    }

    @Override
    public void onBackPressed() {
        // In the home flow with no vehicles, Back asks to log out instead of returning to the
        // previous screen.
        if (openedFromHome && vehicleList.isEmpty()) {
            showLogoutDialog();
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.floatingBtnAddVehicleDetail:
                openAddVehicle(null);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_detail);
        setupToolbar();
        setToolbarTitle(getResources().getString(R.string.text_vehicle_detail));
        initViews();
        setListeners();

        // The flag must be read before fetchVehicles, whose callback checks it to decide whether
        // to forward to home.
        readIntentExtras();
        // Created before setupRecyclerView so that the adapter receives this same instance.
        vehicleList = new ArrayList<>();
        setupRecyclerView();
        fetchVehicles();
    }

    @Override
    protected void onToolbarBackClicked() {
        onBackPressed();
    }


    protected void initViews() {
        /*get views reference*/
        vehicleRecyclerView = (RecyclerView) findViewById(R.id.rcvVehicleDetail);
        addVehicleButton = (FloatingActionButton) findViewById(R.id.floatingBtnAddVehicleDetail);
    }

    protected void setListeners() {
        /*set listener on views*/
        addVehicleButton.setOnClickListener(this);
    }
}

/*
 * Edits the provider's profile in three stages. onCreate fills every field from preferenceHelper
 * and loads the cities of the stored country. The country and city text views open a list picker
 * dialog. The save button posts all fields in one request. countryId and cityId carry the
 * selection between these stages: picking a country clears the city and reloads cityList, and
 * picking a city reads from that list. Every request body starts from makeBody, which adds the
 * session to the given key/value pairs.
 */
package com.veldedor;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldedor.adapter.CityListAdapter;
import com.veldedor.adapter.CountryCodeAdapter;
import com.veldedor.component.CustomFontEditTextView;
import com.veldedor.component.CustomFontTextView;
import com.veldedor.interfaces.OnItemClickListener;
import com.veldedor.interfaces.RecyclerClickListener;
import com.veldedor.models.datamodels.Cities;
import com.veldedor.models.datamodels.Countries;
import com.veldedor.models.responsemodels.CityResponse;
import com.veldedor.models.responsemodels.CountriesResponse;
import com.veldedor.models.responsemodels.ProviderDataResponse;
import com.veldedor.parser.ApiClient;
import com.veldedor.parser.ApiInterface;
import com.veldedor.utils.AppLogger;
import com.veldedor.utils.DialogUtils;
import com.veldedor.utils.ImageLoader;
import com.nasmidelivery.deliveryman.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the stored profile of the provider and saves changes; the phone code comes from a picked
 * country and the city from that country's cities.
 */
public class ProfileActivity extends BaseActivity {

    /**
     * Tag for every exception logged here.
     */
    private static final String TAG = ProfileActivity.class.getName();
    private CustomFontEditTextView firstNameInput, lastNameInput, emailInput, phoneInput, addressInput, zipCodeInput;
    private CustomFontTextView countryCodeText, cityText;
    private ImageView profileImage;
    /**
     * These ids are what save sends; the phone-code and city text views only show names, so each
     * pick must update an id and its text together.
     */
    private String countryId, cityId;
    /**
     * Replaced before the country picker opens, so a tapped position in that picker indexes the
     * same list its adapter shows.
     */
    private ArrayList<Countries> countryList = new ArrayList<>();
    private ArrayList<Cities> cityList = new ArrayList<>();
    /**
     * Holds the latest picker so the row listener can close it.
     */
    private Dialog pickerDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        setupToolbar();
        setToolbarTitle(getResources().getString(R.string.text_profile));
        initViews();
        // showProfile must run before loadCities, because loadCities sends countryId and matches
        // against cityId, and showProfile sets both.
        showProfile();
        loadCities();
    }

    protected void initViews() {
        profileImage = findViewById(R.id.ivProfileImage);
        firstNameInput = findViewById(R.id.etProfileFirstName);
        lastNameInput = findViewById(R.id.etProfileLastName);
        emailInput = findViewById(R.id.etProfileEmail);
        countryCodeText = findViewById(R.id.tvProfileCountryCode);
        phoneInput = findViewById(R.id.etProfileMobileNumber);
        cityText = findViewById(R.id.tvProfileCity);
        addressInput = findViewById(R.id.etProfileAddress);
        zipCodeInput = findViewById(R.id.etProfileZipCode);
        // The activity itself receives these clicks through onClick below.
        countryCodeText.setOnClickListener(this);
        cityText.setOnClickListener(this);
        findViewById(R.id.btnProfileSave).setOnClickListener(this);
    }

    private void showProfile() {
        firstNameInput.setText(preferenceHelper.getFirstName());
        lastNameInput.setText(preferenceHelper.getLastName());
        emailInput.setText(preferenceHelper.getEmail());
        // Shows the stored phone code until a country is picked.
        countryCodeText.setText(preferenceHelper.getPhoneCountryCode());
        phoneInput.setText(preferenceHelper.getPhoneNumber());
        addressInput.setText(preferenceHelper.getAddress());
        zipCodeInput.setText(preferenceHelper.getZipCode());
        countryId = preferenceHelper.getCountryId();
        cityId = preferenceHelper.getCityId();
        ImageLoader.with(this).load(preferenceHelper.getProfilePic()).placeholder(R.drawable.placeholder)
                .applyDefaultOptions().into(profileImage);
    }

    @Override
    public void onClick(View v) {
        // The country picker fetches a fresh server list on each tap, while the city picker reuses
        // cityList from the last loadCities reply.
        switch (v.getId()) {
            case R.id.tvProfileCountryCode:
                loadCountries();
                break;
            case R.id.tvProfileCity:
                showPicker(new CityListAdapter(cityList), false);
                break;
            case R.id.btnProfileSave:
                updateProfile();
                break;
        }
    }

    /** The session plus the given key/value pairs. */
    private RequestBody makeBody(String... pairs) {
        // Pairs are read two at a time as key then value, so their count must be even; an odd
        // count throws ArrayIndexOutOfBoundsException. For example, makeBody("country_id", id)
        // yields provider_id, server_token and country_id, and makeBody() sends only the session.
        JSONObject body = new JSONObject();
        try {
            body.put("provider_id", preferenceHelper.getProviderId());
            body.put("server_token", preferenceHelper.getSessionToken());
            for (int i = 0; i < pairs.length; i += 2) {
                // A null value, such as an unset countryId, makes org.json remove the key instead
                // of sending it.
                body.put(pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            AppLogger.handleException(TAG, e);
        }
        return ApiClient.makeJSONRequestBody(body);
    }

    private void loadCountries() {
        DialogUtils.showCustomProgressDialog(this, false);
        ApiClient.getClient().create(ApiInterface.class).getCountries(makeBody()).enqueue(new Callback<CountriesResponse>() {
            @Override
            public void onResponse(Call<CountriesResponse> call, Response<CountriesResponse> response) {
                // A null or empty result opens no picker and leaves countryList unchanged.
                ArrayList<Countries> countries = parseContent.parseCountries(response);
                if (countries != null && !countries.isEmpty()) {
                    countryList = countries;
                    showPicker(new CountryCodeAdapter(countries), true);
                }
            }

            @Override
            public void onFailure(Call<CountriesResponse> call, Throwable t) {
                DialogUtils.hideCustomProgressDialog();
                AppLogger.handleException(TAG, t);
            }
        });
    }

    /** Loads the cities of the current country; the stored or picked city shows by its name. */
    private void loadCities() {
        // No progress dialog is shown here; this runs in the background on start and again after
        // each country pick.
        ApiClient.getClient().create(ApiInterface.class).getCities(makeBody("country_id", countryId)).enqueue(new Callback<CityResponse>() {
            @Override
            public void onResponse(Call<CityResponse> call, Response<CityResponse> response) {
                ArrayList<Cities> cities = parseContent.parseCities(response);
                // A null result keeps the previous cityList.
                if (cities != null) {
                    cityList = cities;
                    // The shown name comes from the city whose id equals cityId, and
                    // TextUtils.equals treats two nulls as equal. If no id matches, the city text
                    // keeps its current value, which is empty right after a country pick.
                    for (Cities city : cities) {
                        if (TextUtils.equals(city.getId(), cityId)) {
                            cityText.setText(city.getCityNickName());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<CityResponse> call, Throwable t) {
                AppLogger.handleException(TAG, t);
            }
        });
    }

    /**
     * Builds a new dialog around a RecyclerView. isCountry tells the shared row listener which
     * list the tapped position belongs to.
     */
    private void showPicker(RecyclerView.Adapter<?> adapter, final boolean isCountry) {
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        list.addOnItemTouchListener(new RecyclerClickListener(this, list, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The dialog closes before the selection is applied.
                pickerDialog.dismiss();
                if (isCountry) {
                    Countries country = countryList.get(position);
                    countryCodeText.setText(country.getCountryPhoneCode());
                    countryId = country.getId();
                    // A new country invalidates the city, so cityId and its text are blanked.
                    // loadCities then fetches the new country's cities, and the next city picker
                    // uses that list once the reply arrives.
                    cityId = "";
                    cityText.setText("");
                    loadCities();
                } else {
                    // The tapped city's id and name replace the shown ones; the country stays as
                    // it is.
                    cityId = cityList.get(position).getId();
                    cityText.setText(cityList.get(position).getCityNickName());
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
        // A new Dialog is created on each call, and pickerDialog points at the latest one.
        pickerDialog = new Dialog(this);
        pickerDialog.setContentView(list);
        pickerDialog.show();
    }

    private void updateProfile() {
        DialogUtils.showCustomProgressDialog(this, false);
        // Text fields are sent exactly as shown. countryId and cityId come from the fields, so the
        // ids sent are those of the last pick or of the stored profile.
        RequestBody body = makeBody("first_name", firstNameInput.getText().toString(),
                "last_name", lastNameInput.getText().toString(),
                "email", emailInput.getText().toString(),
                "country_phone_code", countryCodeText.getText().toString(),
                "phone", phoneInput.getText().toString(),
                "country_id", countryId, "city_id", cityId,
                "address", addressInput.getText().toString(),
                "zipcode", zipCodeInput.getText().toString());
        ApiClient.getClient().create(ApiInterface.class).updateProfile(body).enqueue(new Callback<ProviderDataResponse>() {
            @Override
            public void onResponse(Call<ProviderDataResponse> call, Response<ProviderDataResponse> response) {
                // The server's message is shown only when saveProviderData returns true.
                if (parseContent.saveProviderData(response)) {
                    DialogUtils.showMessageToast(response.body().getMessage(), ProfileActivity.this);
                }
            }

            @Override
            public void onFailure(Call<ProviderDataResponse> call, Throwable t) {
                DialogUtils.hideCustomProgressDialog();
                AppLogger.handleException(TAG, t);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The exit slide runs left to right when leaving the screen.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}

package com.veldedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.veldedor.models.responsemodels.ProviderDataResponse;
import com.veldedor.models.responsemodels.VehicleDetailResponse;
import com.veldedor.parser.ApiClient;
import com.veldedor.parser.ApiInterface;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiServerTest {

    private ApiInterface api;

    @Before
    public void setUp() {
        TestServer.ensureStarted();
        TestServer.reset();
        ApiClient.init(RuntimeEnvironment.getApplication());
        api = ApiClient.getClient().create(ApiInterface.class);
    }

    @Test
    public void loginIsAnsweredFromTheDataFileAndAWrongTokenIsRejected() throws Exception {
        JSONObject login = new JSONObject().put("email", "courier@delivery.example")
                .put("password", "courier123").put("login_by", "manual");
        ProviderDataResponse provider = api.login(ApiClient.makeJSONRequestBody(login)).execute().body();
        assertTrue(provider.isSuccess());
        assertEquals("Sam", provider.getProvider().getFirstName());

        JSONObject request = new JSONObject().put("provider_id", provider.getProvider().getId())
                .put("server_token", "wrong");
        VehicleDetailResponse vehicles = api.getVehicleDetail(ApiClient.makeJSONRequestBody(request)).execute().body();
        assertFalse(vehicles.isSuccess());
        assertEquals(999, vehicles.getErrorCode());

        request.put("server_token", provider.getProvider().getServerToken());
        assertTrue(api.getVehicleDetail(ApiClient.makeJSONRequestBody(request)).execute().body().isSuccess());
    }
}

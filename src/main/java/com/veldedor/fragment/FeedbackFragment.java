/*
 * Lets the provider rate and review the customer or the store of a finished order, inside
 * CompleteOrderActivity. On start it fills the name and image from whichever of the activity's
 * order, userDetail or storeDetail matches. The submit button and the keyboard Done action both go
 * through validateAndSubmit(), which rejects a zero rating. submitFeedback() calls the store
 * endpoint when storeDetail is set and the user endpoint otherwise. It logs the parameters without
 * the token, and on success shows the server message and goes back.
 */
package com.veldedor.fragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import androidx.fragment.app.Fragment;
import androidx.core.content.res.ResourcesCompat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.veldedor.CompleteOrderActivity;
import com.veldedor.component.CustomFontButton;
import com.veldedor.component.CustomFontEditTextView;
import com.veldedor.component.CustomFontTextView;
import com.veldedor.models.responsemodels.IsSuccessResponse;
import com.veldedor.parser.ApiClient;
import com.veldedor.parser.ApiInterface;
import com.veldedor.utils.AppLogger;
import com.veldedor.utils.DialogUtils;
import com.veldedor.utils.ImageLoader;
import com.nasmidelivery.deliveryman.R;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackFragment extends Fragment implements
        TextView.OnEditorActionListener, View.OnClickListener {

    private RatingBar ratingBar;
    private CustomFontEditTextView reviewEdit;
    private CustomFontTextView providerName;
    private ImageView providerImage;
    private CustomFontButton submitButton;
    /**
     * Cast in onCreate(), so any other host throws ClassCastException. It supplies order,
     * userDetail, storeDetail, requestId, the preference helper and the parser.
     */
    private CompleteOrderActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_feedback, container, false);
        ratingBar = rootView.findViewById(R.id.ratingBarFeedback);
        providerImage = rootView.findViewById(R.id.ivProviderImageFeedback);
        providerName = rootView.findViewById(R.id.tvProviderNameFeedback);
        reviewEdit = rootView.findViewById(R.id.etFeedbackReview);
        submitButton = rootView.findViewById(R.id.btnSubmitFeedback);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadProviderInfo();
        submitButton.setOnClickListener(this);
        reviewEdit.setOnEditorActionListener(this);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                FeedbackFragment.this.ratingBar.setRating(rating);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = (CompleteOrderActivity) getActivity();
        // Runs in onCreate(), before any view of this fragment exists, and only touches the
        // activity's toolbar.
        this.activity.setToolbarTitle(getResources().getString(R.string.text_feedback));

    }

    private void loadProviderInfo() {
        // The first branch needs an order and neither detail. The second needs only userDetail.
        // Every other combination reaches the else branch, which reads storeDetail, so storeDetail
        // must be set whenever neither of the first two cases matches.
        if (activity.order != null && activity.userDetail==null&& activity.storeDetail==null) {
            // The stored image path is appended to a fixed base address. The placeholder drawable
            // is shown while loading and also when loading fails.
            String imageUrl = "https://admin.shop.example/"+activity.order.getUserImage();
            ImageLoader.with(this).load(imageUrl).applyDefaultOptions().placeholder(
                    ResourcesCompat.getDrawable(getResources(),
                            R.drawable.placeholder, null)).error(ResourcesCompat.getDrawable(getResources(),
                    R.drawable.placeholder, null)).into(providerImage);
            // First and last name are joined with a single space.
            providerName.setText(String.format("%s %s", activity.order.getUserFirstName(), activity.order.getUserLastName()));
        }
        else if (activity.userDetail!=null &&activity.storeDetail==null &&activity.order==null){
            String imageUrl = "https://admin.shop.example/"+activity.userDetail.getImageUrl();
            ImageLoader.with(this).load(imageUrl).applyDefaultOptions().placeholder(
                    ResourcesCompat.getDrawable(getResources(),
                            R.drawable.placeholder, null)).error(ResourcesCompat.getDrawable(getResources(),
                    R.drawable.placeholder, null)).into(providerImage);
            providerName.setText(activity.userDetail.getName());
        }
        else {
            String imageUrl = "https://admin.shop.example/"+activity.storeDetail.getImageUrl();
            ImageLoader.with(this).load(imageUrl).applyDefaultOptions().placeholder(
                    ResourcesCompat.getDrawable(getResources(),
                            R.drawable.placeholder, null)).error(ResourcesCompat.getDrawable(getResources(),
                    R.drawable.placeholder, null)).into(providerImage);
            providerName.setText(activity.storeDetail.getName());
        }
    }

    /**
     * method to check that a rating was given before submitting
     */

    private void validateAndSubmit() {
        // A rating of 0 means no star was chosen. Any other rating passes, even with an empty
        // review text.
        if (ratingBar.getRating() == 0.0f) {
            String message = getResources().getString(R.string.msg_plz_give_rating);
            DialogUtils.showToast(message, activity);
        } else {
            submitFeedback();
        }
    }

    private void submitFeedback() {
        DialogUtils.showCustomProgressDialog(activity, false);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        JSONObject object = new JSONObject();
        try {
            object.put("server_token", activity.preferenceHelper.getSessionToken());
            object.put("provider_id", activity.preferenceHelper.getProviderId());
            object.put("request_id", activity.requestId);
            Call<IsSuccessResponse> responseCall;
            // storeDetail decides both the key names and the endpoint. Null sends
            // provider_rating_to_user and provider_review_to_user to the user endpoint, otherwise
            // the _to_store keys go to the store endpoint.
            if (activity.storeDetail == null) {
                object.put("provider_rating_to_user", ratingBar.getRating());
                object.put("provider_review_to_user", reviewEdit.getText().toString());
                responseCall = apiInterface.setFeedbackUser(ApiClient.makeJSONRequestBody(object));
            } else {
                object.put("provider_rating_to_store", ratingBar.getRating());
                object.put("provider_review_to_store", reviewEdit.getText().toString());
                responseCall = apiInterface.setFeedbackStore(ApiClient.makeJSONRequestBody(object));
            }
            // A copy is made from the JSON text, so removing server_token for the log leaves the
            // original object untouched.
            JSONObject loggedParams = new JSONObject(object.toString());
            loggedParams.remove("server_token");
            AppLogger.log("FEED_BACK_PARAM", loggedParams.toString());
            responseCall.enqueue(new Callback<IsSuccessResponse>() {
                @Override
                public void onResponse(Call<IsSuccessResponse> call, Response<IsSuccessResponse> response) {
                    if (activity.parseContent.checkResponse(response)) {
                        DialogUtils.hideCustomProgressDialog();
                        // On success the server message is shown and onBackPressed() leaves the
                        // screen. On an unsuccessful answer an error toast appears and the form
                        // stays for another try.
                        if (response.body().isSuccess()) {
                            DialogUtils.showMessageToast(response.body().getMessage(), activity);
                            activity.onBackPressed();
                        }
                        else {
                            DialogUtils.showErrorToast(response.body().getErrorCode(), activity);
                        }
                    }
                }

                @Override
                public void onFailure(Call<IsSuccessResponse> call, Throwable t) {
                    DialogUtils.hideCustomProgressDialog();
                    AppLogger.handleException(FeedbackFragment.class.getName(), t);
                }
            });

        } catch (JSONException e) {
            // Catches a JSONException from the puts or the copy. If it happens before enqueue, no
            // request is sent.
            AppLogger.handleException(FeedbackFragment.class.getName(), e);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Done action on the review field submits, and returning true consumes it. Other
        // actions return false, so the default handling still runs.
        if (v.getId() == R.id.etFeedbackReview && actionId == EditorInfo.IME_ACTION_DONE) {
            validateAndSubmit();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // The button goes through the same check as the keyboard Done action, so a zero rating
        // never reaches the server.
        if (v.getId() == R.id.btnSubmitFeedback) {
            validateAndSubmit();
        }
    }
}

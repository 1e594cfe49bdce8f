/*
 * Builds the payment screen from stored preferences and a card list that the server keeps current.
 * onCreate fills the wallet amount, sets up a two-tab switch between the card RecyclerView and the
 * PayPal frame, adds the PayPal fragment once, and then fetches the cards. The adapter calls back
 * through CardActionListener with a row position. Fetch, select and delete all go through
 * makeCardRequest and sendCardRequest, so every usable server reply replaces the whole shared
 * cards list that the adapter reads.
 */
package com.veldedor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.veldedor.adapter.CardListAdapter;
import com.veldedor.component.ConfirmDialog;
import com.veldedor.fragment.CardActionListener;
import com.veldedor.fragment.PayPalFragment;
import com.veldedor.models.datamodels.Card;
import com.veldedor.models.responsemodels.CardsResponse;
import com.veldedor.parser.ApiClient;
import com.veldedor.parser.ApiInterface;
import com.veldedor.utils.AppLogger;
import com.veldedor.utils.DialogUtils;
import com.nasmidelivery.deliveryman.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Payment screen: the stored wallet amount, then two tabs, the saved cards (tap one to make it the
 * default, delete one after a confirm) and PayPal. The toolbar's right icon opens the wallet.
 */
public class PaymentActivity extends BaseActivity implements CardActionListener {

    /**
     * The same list object is handed to CardListAdapter, so replies clear and refill it in place
     * rather than assigning a new list; the adapter's reference stays valid.
     */
    private final ArrayList<Card> cards = new ArrayList<>();
    private CardListAdapter cardListAdapter;
    private ApiInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        setupToolbar();
        setToolbarTitle(getResources().getString(R.string.text_payment));
        setRightIcon(R.drawable.ic_wallet, this);
        // The stored amount goes through parseContent's shared priceFormat, and the currency code
        // follows after one space.
        String wallet = parseContent.priceFormat.format(preferenceHelper.getWalletAmount()) + " "
                + preferenceHelper.getWalletCurrencyCode();
        ((TextView) findViewById(R.id.tvWalletAmount)).setText(wallet);
        final RecyclerView cardList = findViewById(R.id.rcvCards);
        final View payPalFrame = findViewById(R.id.payment_contain_frame);
        cardList.setLayoutManager(new LinearLayoutManager(this));
        cardListAdapter = new CardListAdapter(this, cards);
        cardList.setAdapter(cardListAdapter);
        TabLayout tabLayout = findViewById(R.id.paymentTabsLayout);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.text_card));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.text_paypal));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 is the card tab and 1 the PayPal tab, in the order they were added
                // above. Selecting one shows its view and sets the other to GONE, so the hidden
                // view takes no space.
                cardList.setVisibility(tab.getPosition() == 0 ? View.VISIBLE : View.GONE);
                payPalFrame.setVisibility(tab.getPosition() == 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The tag check stops a recreated activity from adding a second PayPalFragment, because
        // the fragment manager restores the earlier one under the same tag.
        if (getSupportFragmentManager().findFragmentByTag("PAY_PAL_FRAGMENT") == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.payment_contain_frame, new PayPalFragment(), "PAY_PAL_FRAGMENT")
                    .commitAllowingStateLoss();
        }
        // Kept in a field so the select and delete handlers, which run later, can build their
        // calls.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The first request carries no card id and only loads the list.
        sendCardRequest(apiInterface.getCards(makeCardRequest(null)));
    }

    /**
     * Every card call uses this body: the provider id and session token from preferences plus
     * card_id. With a null cardId, org.json's put removes the key, so the list request sends only
     * the two session fields.
     */
    private RequestBody makeCardRequest(String cardId) {
        JSONObject body = new JSONObject();
        try {
            body.put("provider_id", preferenceHelper.getProviderId());
            body.put("server_token", preferenceHelper.getSessionToken());
            body.put("card_id", cardId);
        } catch (JSONException e) {
            // A JSONException is logged, and the body built so far is still sent.
            AppLogger.handleException("PAYMENT_ACTIVITY", e);
        }
        return ApiClient.makeJSONRequestBody(body);
    }

    /** Each card call answers with the courier's cards, which replace the shown ones. */
    private void sendCardRequest(Call<CardsResponse> call) {
        // The progress dialog opens before the asynchronous call and is closed from the callbacks
        // below.
        DialogUtils.showCustomProgressDialog(this, false);
        call.enqueue(new Callback<CardsResponse>() {
            @Override
            public void onFailure(Call<CardsResponse> call, Throwable t) {
                DialogUtils.hideCustomProgressDialog();
                AppLogger.handleException("PAYMENT_ACTIVITY", t);
            }

            @Override
            public void onResponse(Call<CardsResponse> call, Response<CardsResponse> response) {
                // checkResponse decides whether the reply is usable, and only then is the body
                // read. A body whose isSuccess is false leaves the shown list as it is and shows a
                // toast for its error code.
                if (parseContent.checkResponse(response)) {
                    DialogUtils.hideCustomProgressDialog();
                    if (response.body().isSuccess()) {
                        // Clearing, refilling and then calling notifyDataSetChanged redraws every
                        // row. After a delete, the removed card simply no longer appears in the
                        // server's list.
                        cards.clear();
                        cards.addAll(response.body().getCards());
                        cardListAdapter.notifyDataSetChanged();
                    } else {
                        DialogUtils.showErrorToast(response.body().getErrorCode(), PaymentActivity.this);
                    }
                }
            }
        });
    }

    @Override
    public void onCardSelected(int position) {
        // The position indexes the shared list, so it must match what the adapter shows. The
        // chosen card's id goes to selectCard, and the returned cards replace the list.
        sendCardRequest(apiInterface.selectCard(makeCardRequest(cards.get(position).getId())));
    }

    @Override
    public void onCardDelete(int position) {
        // The id is read now, while the position still matches the list, because another reply
        // could refill the list before the user confirms.
        final String cardId = cards.get(position).getId();
        new ConfirmDialog(this, getResources().getString(R.string.text_delete_card),
                getResources().getString(R.string.msg_are_you_sure),
                getResources().getString(R.string.text_cancel),
                getResources().getString(R.string.text_ok)) {
            @Override
            public void onNegativeClick() {
                dismiss();
            }

            @Override
            public void onPositiveClick() {
                dismiss();
                // Only the positive button sends deleteCard; the negative button just closes the
                // dialog.
                sendCardRequest(apiInterface.deleteCard(makeCardRequest(cardId)));
            }
        }.show();
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar's right icon is handled; any other view that routes its clicks here
        // does nothing.
        if (v.getId() == R.id.ivToolbarRightIcon) {
            startActivity(new Intent(this, WalletTransactionActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The exit slide runs left to right, the reverse of the pair used in onClick when opening
        // the wallet.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}

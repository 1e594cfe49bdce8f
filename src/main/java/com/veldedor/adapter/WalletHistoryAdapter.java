package com.veldedor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.veldedor.component.CustomFontTextView;
import com.veldedor.fragment.WalletHistoryFragment;
import com.veldedor.models.datamodels.WalletHistory;
import com.veldedor.parser.ApiResponseParser;
import com.nasmidelivery.deliveryman.R;

import java.util.ArrayList;

/**
 * Lists the wallet history entries: date, description and the signed amount. Row taps are handled
 * by the fragment's RecyclerClickListener.
 */
public class WalletHistoryAdapter extends RecyclerView.Adapter<WalletHistoryAdapter.WalletHistoryViewHolder> {

    private ArrayList<WalletHistory> histories;
    private ApiResponseParser parser;

    /**
     * The fragment opens the detail itself through its click listener, so the adapter keeps only
     * the list.
     */
    public WalletHistoryAdapter(WalletHistoryFragment fragment, ArrayList<WalletHistory> histories) {
        this.histories = histories;
        this.parser = ApiResponseParser.getInstance();
    }

    @Override
    public WalletHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallet_history, parent, false);
        return new WalletHistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WalletHistoryViewHolder holder, int position) {
        WalletHistory history = histories.get(position);
        holder.description.setText(history.getWalletDescription());
        holder.amount.setText(formatWalletAmount(parser, history));
        holder.date.setText(parser.formatDateTime(history.getCreatedAt()));
    }

    @Override
    public int getItemCount() {
        return histories.size();
    }

    /**
     * Wallet status 1 is money added to the wallet ("+ 12.50 USD"), any other status money taken
     * out of it ("- 12.50 USD").
     */
    public static String formatWalletAmount(ApiResponseParser parser, WalletHistory history) {
        String sign = history.getWalletStatus() == 1 ? "+ " : "- ";
        return sign + parser.priceFormat.format(history.getAddedWallet()) + " " + history.getWalletCurrencyCode();
    }

    protected class WalletHistoryViewHolder extends RecyclerView.ViewHolder {
        CustomFontTextView date, description, amount;

        public WalletHistoryViewHolder(View itemView) {
            super(itemView);
            date = (CustomFontTextView) itemView.findViewById(R.id.tvWalletDate);
            description = (CustomFontTextView) itemView.findViewById(R.id.tvWalletDescription);
            amount = (CustomFontTextView) itemView.findViewById(R.id.tvWalletAmount);
        }
    }
}

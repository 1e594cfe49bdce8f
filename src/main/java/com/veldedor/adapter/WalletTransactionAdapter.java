/*
 * Shows each withdrawal request as one row and sends row actions back to the owning fragment.
 * onBindViewHolder fills a recycled row from the request at its position, and getWalletStatusText
 * turns the numeric status into a localized label. One click listener per holder handles both the
 * row and its cancel button. It looks up the request again at click time and calls either
 * showCancelDialog or openDetail on the fragment. The adapter reads the list it was given and does
 * not copy it, so the fragment must call the notify methods after changing that list.
 */
package com.veldedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.veldedor.component.CustomFontButton;
import com.veldedor.component.CustomFontTextView;
import com.veldedor.fragment.WalletTransactionFragment;
import com.veldedor.models.datamodels.WalletRequestDetail;
import com.veldedor.parser.ApiResponseParser;
import com.nasmidelivery.deliveryman.R;

import java.util.ArrayList;

/**
 * Lists the withdrawal requests: date, requested amount and status. A row tap opens the request's
 * detail; a pending request (status 1) also shows a cancel button.
 */
public class WalletTransactionAdapter extends RecyclerView.Adapter<WalletTransactionAdapter.WalletTransactionViewHolder> {

    /**
     * Receives the click callbacks: showCancelDialog for the cancel button and openDetail for any
     * other tap on the row.
     */
    private WalletTransactionFragment fragment;
    private ArrayList<WalletRequestDetail> details;
    private ApiResponseParser parser;

    public WalletTransactionAdapter(WalletTransactionFragment fragment, ArrayList<WalletRequestDetail> details) {
        this.fragment = fragment;
        this.details = details;
        this.parser = ApiResponseParser.getInstance();
    }

    @Override
    public WalletTransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallet_transaction, parent, false);
        return new WalletTransactionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WalletTransactionViewHolder holder, int position) {
        // The amount is the parser's priceFormat output, a space, then the currency code, e.g.
        // "12.50 USD", with no sign, unlike the wallet history rows.
        WalletRequestDetail detail = details.get(position);
        String amount = parser.priceFormat.format(detail.getRequestedWalletAmount()) + " " + detail.getWalletCurrencyCode();
        holder.amount.setText(amount);
        holder.status.setText(getWalletStatusText(holder.itemView.getContext(), detail.getWalletStatus()));
        // Both branches are needed because holders are recycled: without GONE, a row reused from a
        // pending request would keep showing its cancel button.
        holder.cancelButton.setVisibility(detail.getWalletStatus() == 1 ? View.VISIBLE : View.GONE);
        holder.date.setText(parser.formatDateTime(detail.getCreatedAt()));
    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    /**
     * Request statuses: 1 pending, 2 accepted, 3 transferred, 4 declined, 5 cancelled. Any other
     * value is shown as its number.
     */
    public static String getWalletStatusText(Context context, int walletStatus) {
        // An unknown status such as 7 is shown as "7" rather than failing, so a status added on
        // the server still shows up.
        switch (walletStatus) {
            case 1:
                return context.getResources().getString(R.string.text_wallet_status_pending);
            case 2:
                return context.getResources().getString(R.string.text_wallet_status_accepted);
            case 3:
                return context.getResources().getString(R.string.text_wallet_status_transferred);
            case 4:
                return context.getResources().getString(R.string.text_wallet_status_declined);
            case 5:
                return context.getResources().getString(R.string.text_wallet_status_cancelled);
            default:
                return String.valueOf(walletStatus);
        }
    }

    protected class WalletTransactionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CustomFontTextView date, amount, status;
        CustomFontButton cancelButton;

        public WalletTransactionViewHolder(View itemView) {
            super(itemView);
            date = (CustomFontTextView) itemView.findViewById(R.id.tvWalletRequestDate);
            amount = (CustomFontTextView) itemView.findViewById(R.id.tvWalletRequestAmount);
            status = (CustomFontTextView) itemView.findViewById(R.id.tvWalletRequestStatus);
            cancelButton = (CustomFontButton) itemView.findViewById(R.id.btnCancelWalletRequest);
            // The same listener is set on the row and on the button, and onClick tells them apart
            // by view id.
            itemView.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, not stored at bind time, so it follows inserts
            // and removals since the last bind.
            int position = getAdapterPosition();
            // NO_POSITION means the row is being removed or the adapter is waiting for a layout,
            // so there is no request to act on.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            WalletRequestDetail detail = details.get(position);
            if (v.getId() == R.id.btnCancelWalletRequest) {
                // Only the request id is passed to cancel, while a row tap hands over the whole
                // request object.
                fragment.showCancelDialog(detail.getId());
            } else {
                fragment.openDetail(detail);
            }
        }
    }
}

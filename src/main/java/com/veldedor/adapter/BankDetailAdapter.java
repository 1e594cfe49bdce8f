/*
 * Renders the same BankDetail list that BankDetailActivity holds and sends row actions back to it
 * as BankDetail objects, not positions. Each view holder serves as the click listener for both its
 * row and its delete icon and tells them apart by view id. Binding only shows the fields and the
 * selected mark, so a new selection appears only after the list changes and the adapter is
 * notified.
 */
package com.veldedor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldedor.BankDetailActivity;
import com.veldedor.component.CustomFontTextView;
import com.veldedor.component.CustomFontTextViewTitle;
import com.veldedor.models.datamodels.BankDetail;
import com.nasmidelivery.deliveryman.R;

import java.util.ArrayList;

/**
 * Lists the saved bank details. A row tap selects that detail and the delete icon asks the
 * activity to delete it; both go to BankDetailActivity with the list's own object.
 */
public class BankDetailAdapter extends RecyclerView.Adapter<BankDetailAdapter.BankDetailViewHolder> {

    private BankDetailActivity activity;
    /**
     * The activity's list is kept by reference, so the object passed back on a click is the one
     * the activity holds.
     */
    private ArrayList<BankDetail> bankDetails;

    public BankDetailAdapter(BankDetailActivity activity, ArrayList<BankDetail> bankDetails) {
        this.activity = activity;
        this.bankDetails = bankDetails;
    }

    @Override
    public BankDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bank_detail, parent, false);
        return new BankDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BankDetailViewHolder holder, int position) {
        BankDetail bankDetail = bankDetails.get(position);
        holder.holderName.setText(bankDetail.getAccountHolderName());
        holder.bankName.setText(bankDetail.getBankName());
        holder.accountNumber.setText(bankDetail.getAccountNumber());
        // The check icon shows only on selected details; on the others, GONE removes it from the
        // layout.
        holder.selectedIcon.setVisibility(bankDetail.isSelected() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return bankDetails.size();
    }

    protected class BankDetailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CustomFontTextViewTitle holderName;
        CustomFontTextView bankName, accountNumber;
        ImageView selectedIcon, deleteButton;

        public BankDetailViewHolder(View itemView) {
            super(itemView);
            holderName = (CustomFontTextViewTitle) itemView.findViewById(R.id.tvAccountHolderName);
            bankName = (CustomFontTextView) itemView.findViewById(R.id.tvBankName);
            accountNumber = (CustomFontTextView) itemView.findViewById(R.id.tvAccountNumber);
            selectedIcon = (ImageView) itemView.findViewById(R.id.ivSelected);
            deleteButton = (ImageView) itemView.findViewById(R.id.ivDeleteBankDetail);
            // The holder listens on both the row and the delete icon, and onClick separates them
            // by view id.
            itemView.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time rather than at bind time, so a row that moved
            // since binding still maps to the right detail.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                // NO_POSITION means the row no longer has a place in the adapter's data, so the
                // click is dropped.
                return;
            }
            BankDetail bankDetail = bankDetails.get(position);
            // A tap on the delete icon only asks for a confirmation step in the activity and does
            // not remove anything here.
            if (v.getId() == R.id.ivDeleteBankDetail) {
                activity.confirmDeleteBankDetail(bankDetail);
            } else if (!bankDetail.isSelected()) {
                activity.selectBankDetail(bankDetail);
            }
        }
    }
}

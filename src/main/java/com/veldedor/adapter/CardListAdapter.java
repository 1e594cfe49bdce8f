/*
 * Lists saved payment cards with a masked number and a mark on the default card, and passes taps
 * to a CardActionListener. Each holder registers itself as the click handler for both the card
 * area and the delete icon. It tells the two apart by view id and reports the row's current
 * adapter position, so the listener must map that index back into the same cards list it handed to
 * the adapter.
 */
package com.veldedor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.veldedor.component.CustomFontTextView;
import com.veldedor.fragment.CardActionListener;
import com.veldedor.models.datamodels.Card;
import com.nasmidelivery.deliveryman.R;

import java.util.ArrayList;

public class CardListAdapter extends RecyclerView.Adapter<CardListAdapter.CardViewHolder> {

    private ArrayList<Card> cards;
    /**
     * Receives the index of the tapped row, either for selection or for deletion.
     */
    private CardActionListener listener;

    public CardListAdapter(CardActionListener listener, ArrayList<Card> cards) {
        this.cards = cards;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int position) {

        Card card = cards.get(position);
        // Only the last four digits are shown, behind a fixed mask: a last-four value of "4242"
        // becomes "****4242".
        String number = "****" + card.getLastFour();

        holder.cardNumber.setText(number);
        boolean isDefault = card.isIsDefault();

        // Visibility is set in both cases so that a recycled row which showed the mark for a
        // default card does not keep it.
        holder.selectedIcon.setVisibility(isDefault ? View.VISIBLE : View.GONE);


    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_card, parent, false);

        return new CardViewHolder(view);
    }


    protected class CardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        CustomFontTextView cardNumber;
        ImageView deleteButton,selectedIcon;
        LinearLayout cardLayout;

        public CardViewHolder(View itemView) {
            super(itemView);
            cardNumber = (CustomFontTextView) itemView.findViewById(R.id.tvCardNumber);
            deleteButton = (ImageView) itemView.findViewById(R.id.ivDeleteCard);
            selectedIcon = (ImageView) itemView.findViewById(R.id.ivSelected);
            cardLayout = (LinearLayout) itemView.findViewById(R.id.llCard);

            cardLayout.setOnClickListener(this);
            deleteButton.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Only the two registered views reach this handler, and any other id falls through and
            // does nothing.
            switch (v.getId()) {

                case R.id.ivDeleteCard:
                    listener.onCardDelete(getAdapterPosition());
                    break;

                case R.id.llCard:
                    listener.onCardSelected(getAdapterPosition());
                    break;

            }
        }

    }


}

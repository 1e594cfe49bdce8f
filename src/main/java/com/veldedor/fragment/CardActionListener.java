package com.veldedor.fragment;

/**
 * Row actions of CardListAdapter.
 */
public interface CardActionListener {

    void onCardDelete(int position);

    void onCardSelected(int position);
}

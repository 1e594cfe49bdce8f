package com.veldedor.fragment;

/**
 * Row action of OrderHistoryAdapter.
 */
public interface OrderActionListener {

    void onOrderSelected(String orderId);
}

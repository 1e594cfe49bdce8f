/*
 * Sets up a two-page wallet screen. onCreate finds the tab strip and the pager, then
 * setupViewPager gives the pager an adapter holding both fragments and links the tab strip to it.
 * The order in which fragments are added decides which tab is which, so adding or moving one
 * shifts the tab indexes.
 */
package com.veldedor;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.veldedor.adapter.TabPagerAdapter;
import com.veldedor.fragment.WalletHistoryFragment;
import com.veldedor.fragment.WalletTransactionFragment;
import com.google.android.material.tabs.TabLayout;
import com.nasmidelivery.deliveryman.R;

/**
 * Hosts the wallet history (tab 0) and the withdrawal requests (tab 1). Both fragments read
 * preferenceHelper and parseContent from this activity.
 */
public class WalletTransactionActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_transaction);
        setupToolbar();
        setToolbarTitle(getResources().getString(R.string.text_wallet));
        initViews();
        setupViewPager();
    }

    protected void initViews() {
        tabLayout = (TabLayout) findViewById(R.id.walletTabsLayout);
        viewPager = (ViewPager) findViewById(R.id.walletViewpager);
    }

    private void setupViewPager() {
        // The adapter works with the activity's fragment manager and holds the pages in the order
        // they are added.
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // Added first, so the history is page and tab 0; the title string becomes the tab label.
        pagerAdapter.addFragment(new WalletHistoryFragment(), getString(R.string.text_wallet_history));
        // Added second, so the withdrawal requests are page and tab 1.
        pagerAdapter.addFragment(new WalletTransactionFragment(), getString(R.string.text_wallet_transactions));
        viewPager.setAdapter(pagerAdapter);
        // This must follow setAdapter, because the tabs are built from the adapter's titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * No views on this screen send clicks here; the override is empty.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The exit slide runs left to right when leaving the screen.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}

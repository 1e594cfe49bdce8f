/*
 * Shows the pending and active delivery lists in two tabs and keeps the visible one fresh.
 * onCreate fills a pager with two fragments, pending at position 0 and active at position 1, and
 * links it to the badge tab layout so that picking a tab fetches that tab's orders at once. While
 * the screen is resumed, a single-thread scheduler posts a message every 10 seconds to a
 * main-thread Handler, which reloads the selected tab. onResume starts this loop and onPause stops
 * it, and the scheduled flag keeps both calls from acting twice. Back always clears the task and
 * opens HomeActivity.
 */
package com.veldedor;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.veldedor.adapter.TabPagerAdapter;
import com.veldedor.component.BadgeTabLayout;
import com.veldedor.fragment.ActiveDeliveryFragment;
import com.veldedor.fragment.PendingDeliveriesFragment;
import com.veldedor.utils.AppLogger;
import com.google.android.material.tabs.TabLayout;
import com.nasmidelivery.deliveryman.R;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AvailableDeliveryActivity extends BaseActivity {

    private BadgeTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * A new executor is built on each start and shut down on each stop; it is never reused.
     */
    private ScheduledExecutorService scheduler;
    private Handler refreshHandler;
    private TabPagerAdapter pagerAdapter;
    private PendingDeliveriesFragment pendingFragment;
    private ActiveDeliveryFragment activeFragment;
    /**
     * True only between startScheduledRefresh and stopScheduledRefresh, so a repeated start cannot
     * create a second executor and a repeated stop does nothing.
     */
    private boolean scheduled;


    /**
     * The clear-task and new-task flags make HomeActivity the root of a fresh task, so this screen
     * cannot be reached again with back.
     */
    private void openHomeActivity() {
        Intent intent = new Intent(AvailableDeliveryActivity.this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onToolbarBackClicked() {
        onBackPressed();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_available_delivery);
        setupToolbar();
        initViews();
        initListeners();
        setToolbarTitle(getResources().getString(R.string.text_available_deliveries));
        // Must follow initViews, because setupViewPager links the pager to tabLayout and reads
        // both views.
        setupViewPager(viewPager);
        onViewsReady();
        // Built in onCreate so it already exists when onResume starts the scheduler, whose first
        // tick runs with no delay and uses refreshHandler.
        createRefreshHandler();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startScheduledRefresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopScheduledRefresh();
    }

    protected void initViews() {
        tabLayout = (BadgeTabLayout) findViewById(R.id.deliveryTabsLayout);
        viewPager = (ViewPager) findViewById(R.id.deliveryViewpager);
        // View elevation only exists from API 21, so older devices keep the default toolbar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setElevation(getResources().getDimension(R.dimen.dimen_app_tab_elevation));
        }
    }

    // Reloads the fragment of the currently selected tab on each scheduled tick.
    private void createRefreshHandler() {
        // A Handler made without a Looper is tied to the thread that runs onCreate, the main
        // thread, so handleMessage runs on the UI thread even though messages come from the
        // scheduler thread.
        refreshHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                // Position 0 is the pending tab and any other position is the active tab, which
                // follows the order fragments are added in setupViewPager.
                if (tabLayout.getSelectedTabPosition() == 0) {
                    pendingFragment = (PendingDeliveriesFragment)
                            pagerAdapter.getItem(0);
                    pendingFragment.fetchPendingOrders();
                } else {
                    activeFragment = (ActiveDeliveryFragment) pagerAdapter.getItem(1);
                    activeFragment.fetchActiveOrders();
                }
            }
        };
    }

    private void setupViewPager(ViewPager viewPager) {
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new PendingDeliveriesFragment(), getString(R.string.text_pending_deliveries));
        pagerAdapter.addFragment(new ActiveDeliveryFragment(), getString(R.string.text_active_deliveries));
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Fetches as soon as a tab is picked, so the user does not wait up to 10 seconds
                // for the next scheduled tick.
                if (tab.getPosition() == 0) {
                    pendingFragment = (PendingDeliveriesFragment) pagerAdapter.getItem(0);
                    pendingFragment.fetchPendingOrders();
                } else {
                    activeFragment = (ActiveDeliveryFragment) pagerAdapter.getItem(1);
                    activeFragment.fetchActiveOrders();
                }
            }
        });
    }

    protected void initListeners() {
    }

    public void startScheduledRefresh() {
        if (!scheduled) {
            // The runnable only posts a message; the fetch itself runs on the main thread through
            // refreshHandler.
            Runnable runnableCode = new Runnable() {
                @Override
                public void run() {
                    Message message = refreshHandler.obtainMessage();
                    refreshHandler.sendMessage(message);
                }
            };
            scheduler = Executors.newSingleThreadScheduledExecutor();
            // An initial delay of 0 fetches at once on resume; each later run starts 10 seconds
            // after the previous one ends, and since a run only posts a message, ticks come about
            // every 10 seconds.
            scheduler.scheduleWithFixedDelay(runnableCode, 0, 10, TimeUnit.SECONDS);
            AppLogger.log(AvailableDeliveryActivity.class.getName(), "Schedule Start");
            scheduled = true;
        }
    }

    public void stopScheduledRefresh() {
        if (scheduled) {
            AppLogger.log(AvailableDeliveryActivity.class.getName(), "Schedule Stop");
            // shutdown stops new ticks; the code then waits up to 60 seconds for a running tick,
            // interrupts it with shutdownNow, and waits up to 60 more seconds before logging.
            scheduler.shutdown();
            try {
                if (!scheduler.awaitTermination(60, TimeUnit.SECONDS)) {
                    scheduler.shutdownNow();
                    if (!scheduler.awaitTermination(60, TimeUnit.SECONDS)) {
                        AppLogger.log(AvailableDeliveryActivity.class.getName(),
                                "Pool did not terminate");
                    }
                }
            } catch (InterruptedException ie) {
                // The interrupt flag is set again so code higher on the stack can still see the
                // interruption.
                AppLogger.handleException(AvailableDeliveryActivity.class.getName(), ie);
                scheduler.shutdownNow();
                Thread.currentThread().interrupt();
            }
            // Reset on every path so the next onResume builds a new executor.
            scheduled = false;
        }
    }

    /**
     * A count of 0 hides the badge and any other count shows it with that number; apply is called
     * in both cases. Nothing happens if tabLayout is still unset.
     */
    public void updateTabBadge(int tabPosition, int badgeCount) {
        if (tabLayout != null) {
            BadgeTabLayout.TabBadge badge =
                    tabLayout.getTabBadge(tabPosition);
            if (badgeCount == 0) {
                badge.setBadgeVisible(false);
            } else {
                badge.setBadgeVisible(true);
                badge.setBadgeCount(badgeCount);
            }
            badge.apply();
        }
    }

    public void openActiveDelivery(String requestId) {
        Intent i = new Intent(AvailableDeliveryActivity.this, ActiveDeliveryActivity.class);
        // The request id travels under the key order_id.
        i.putExtra("order_id", requestId);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onBackPressed() {
        openHomeActivity();
    }
}

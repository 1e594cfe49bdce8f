/*
 * Builds the user menu screen: the view holds a list of menu rows and an app version label, filled
 * in once the host activity is created. setupMenu attaches an adapter and a touch listener, and
 * the tapped row's position picks the action. That action either starts an activity with a
 * right-to-left slide, calls the host's openEarning or openVehicleDetail, or asks the user to
 * confirm logout. The inherited homeActivity is the context, resource source and action target
 * throughout, and it is read as early as onCreate.
 */
package com.veldedor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldedor.BankDetailActivity;
import com.veldedor.HelpActivity;
import com.veldedor.PaymentActivity;
import com.veldedor.ProfileActivity;
import com.veldedor.ReferralShareActivity;
import com.veldedor.SettingActivity;
import com.veldedor.adapter.UserMenuAdapter;
import com.veldedor.component.ConfirmDialog;
import com.veldedor.component.CustomFontTextView;
import com.veldedor.interfaces.OnItemClickListener;
import com.veldedor.interfaces.RecyclerClickListener;
import com.veldedor.utils.AppLogger;
import com.nasmidelivery.deliveryman.R;

/**
 * This fragment is the user fragment where contains all the options related to user.
 */
public class UserFragment extends HomeBaseFragment {

    private RecyclerView menuRecycler;
    /**
     * Kept after it is shown so that a later tap can tell whether a logout dialog is already on
     * screen.
     */
    private ConfirmDialog logoutDialog;
    private CustomFontTextView versionText;


    /**
     * onActivityCreated reads menuRecycler and versionText, so this must have run and set both
     * fields before onActivityCreated runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_user, container, false);
        menuRecycler = (RecyclerView) view.findViewById(R.id.rcvUserMenu);
        versionText = (CustomFontTextView) view.findViewById(R.id.tvAppVersion);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // setupMenu and showAppVersion both use the views found in onCreateView, so they cannot
        // run before it.
        super.onActivityCreated(savedInstanceState);
        setupMenu();
        showAppVersion();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the host toolbar title when the fragment is created, before its view exists, so
        // homeActivity must already be set at this point.
        homeActivity.setToolbarTitle(homeActivity.getResources().getString(R.string.text_user));
    }

    /**
     * This method sets up the list with all user menu options.
     */

    private void setupMenu() {
        UserMenuAdapter menuAdapter = new UserMenuAdapter(homeActivity);
        // A LinearLayoutManager with its default vertical orientation lays the rows out in one
        // column, in adapter order.
        menuRecycler.setLayoutManager(new LinearLayoutManager(homeActivity));
        menuRecycler.setAdapter(menuAdapter);

        // Clicks arrive through RecyclerClickListener rather than through the adapter, and only
        // the row position reaches the handler, so the switch below must match the order in which
        // UserMenuAdapter lists its rows.
        menuRecycler.addOnItemTouchListener(new RecyclerClickListener(homeActivity, menuRecycler, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                AppLogger.log("POSITION", "" + position);
                // Positions 0 to 8 each map to one action; any other position is only logged and
                // does nothing else.
                switch (position) {
                    case 0:
                        openProfile();
                        break;
                    case 1:
                        openBankDetail();
                        break;
                    case 2:
                       // Earnings here and vehicle details at position 6 are opened by the host
                       // activity rather than by an intent started from this fragment.
                       homeActivity.openEarning(false);
        
                        break;
                    case 3:
                        openReferral();
                        break;
                    case 4:
                        openSettings();
                        break;
                      case 5:
                        openPayment();
                        break;
                       case 6:
                      homeActivity.openVehicleDetail(false);
                        break;
                        case 7:
                        openHelp();
                        break;
                    case 8:
                        // The last row asks for confirmation instead of logging out straight away.
                        showLogoutDialog();
                        break;
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }


    @Override
    public void onClick(View view) {

    }

    /**
     * This method is used to open setting activity
     */
    private void openSettings() {
        startActivity(new Intent(homeActivity, SettingActivity.class));
        // Called right after startActivity so that the slide animation applies to the transition
        // just started; each open method repeats this same pair.
        homeActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * This method is used to open the profile activity
     */

    private void openProfile() {
        startActivity(new Intent(homeActivity, ProfileActivity.class));
        homeActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void openBankDetail() {
        startActivity(new Intent(homeActivity, BankDetailActivity.class));
        homeActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
    /**
     * This method is used to open referral activity
     */

    private void openReferral() {
        startActivity(new Intent(homeActivity, ReferralShareActivity.class));
        homeActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
     private void openPayment() {
        startActivity(new Intent(homeActivity, PaymentActivity.class));
        homeActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * This method is used to open help activity
     */

    private void openHelp() {
        startActivity(new Intent(homeActivity, HelpActivity.class));
        homeActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }





    private void showLogoutDialog() {
        // Returns early while a dialog is up, so repeated taps do not stack dialogs; once
        // dismissed, the old dialog is replaced by a new one.
        if (logoutDialog != null && logoutDialog.isShowing())
            return;
        logoutDialog = new ConfirmDialog(homeActivity, homeActivity.getResources().getString(R.string.text_log_out),
                homeActivity.getResources().getString(R.string.msg_are_you_sure),
                homeActivity.getResources().getString(R.string.text_cancel),
                homeActivity.getResources().getString(R.string.text_ok)) {
            @Override
            public void onNegativeClick() {
                dismiss();
            }

            @Override
            public void onPositiveClick() {
               // Logout runs before dismiss, while Cancel only dismisses and leaves the session
               // untouched.
               homeActivity.logout();
                dismiss();
            }
        };
        logoutDialog.show();
    }

    private void showAppVersion() {
        // Joins the text_app_version string and the host's getAppVersion value with one space; for
        // example, a label of "Version" and a version of "2.1" show "Version 2.1".
        versionText.setText(homeActivity.getResources().getString(R.string.text_app_version) + " " + homeActivity.getAppVersion());
    }
}

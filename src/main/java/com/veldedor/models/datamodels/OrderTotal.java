/*
 * Holds aggregated earnings figures as Gson maps them from JSON: service and delivery prices,
 * admin and provider profit, cash held and paid, wallet income split between cash and other
 * orders, overall earning, paid amount and amount to pay. Every field is a read-only double that
 * defaults to 0 when its key is absent, and no value here is derived from another.
 */
package com.veldedor.models.datamodels;

import com.google.gson.annotations.SerializedName;

public class OrderTotal {

    @SerializedName("total_service_price")
    private double totalServicePrice;

    @SerializedName("total_after_tax_price")
    private double totalAfterTaxPrice;

    @SerializedName("total_delivery_price")
    private double totalDeliveryPrice;

    @SerializedName("total_admin_profit_on_delivery")
    private double totalAdminProfitOnDelivery;

    @SerializedName("total_provider_profit")
    private double totalProviderProfit;

    @SerializedName("provider_paid_order_payment")
    private double providerPaidOrderPayment;

    /**
     * provider_have_cash_payment and total_provider_have_cash_payment_on_hand are separate keys
     * read into separate fields; neither is computed from the other.
     */
    @SerializedName("provider_have_cash_payment")
    private double providerHaveCashPayment;

    @SerializedName("total_provider_have_cash_payment_on_hand")
    private double totalProviderHaveCashPaymentOnHand;

    /**
     * The two split wallet fields and total_wallet_income_set are stored independently, and this
     * class never checks that the parts add up to the whole.
     */
    @SerializedName("total_wallet_income_set_in_cash_order")
    private double totalWalletIncomeSetInCashOrder;

    @SerializedName("total_wallet_income_set_in_other_order")
    private double totalWalletIncomeSetInOtherOrder;

    @SerializedName("total_earning")
    private double totalEarning;

    @SerializedName("total_wallet_income_set")
    private double totalWalletIncomeSet;

    @SerializedName("total_paid")
    private double totalPaid;

    /**
     * Read as it arrives; it is not computed here from totalEarning and totalPaid.
     */
    @SerializedName("pay_to_provider")
    private double payToProvider;

    public double getTotalServicePrice() {
        return totalServicePrice;
    }

    public double getTotalAfterTaxPrice() {
        return totalAfterTaxPrice;
    }

    public double getTotalDeliveryPrice() {
        return totalDeliveryPrice;
    }

    public double getTotalAdminProfitOnDelivery() {
        return totalAdminProfitOnDelivery;
    }

    public double getTotalProviderProfit() {
        return totalProviderProfit;
    }

    public double getProviderPaidOrderPayment() {
        return providerPaidOrderPayment;
    }

    public double getProviderHaveCashPayment() {
        return providerHaveCashPayment;
    }

    public double getTotalProviderHaveCashPaymentOnHand() {
        return totalProviderHaveCashPaymentOnHand;
    }

    public double getTotalWalletIncomeSetInCashOrder() {
        return totalWalletIncomeSetInCashOrder;
    }

    public double getTotalWalletIncomeSetInOtherOrder() {
        return totalWalletIncomeSetInOtherOrder;
    }

    public double getTotalEarning() {
        return totalEarning;
    }

    public double getTotalWalletIncomeSet() {
        return totalWalletIncomeSet;
    }

    public double getTotalPaid() {
        return totalPaid;
    }

    public double getPayToProvider() {
        return payToProvider;
    }
}

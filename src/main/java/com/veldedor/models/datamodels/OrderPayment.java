/*
 * Holds the price and payment breakdown of one order, filled by Gson from the annotated JSON keys
 * and passed between Android components as a Parcelable. All fields are read-only through getters,
 * so an instance holds only what the JSON or a Parcel supplied. writeToParcel and the protected
 * constructor walk the same 29 fields in the same order: two flags as bytes, then doubles, with
 * totalItem and orderUniqueId as the only ints. No sums are computed here; every total is taken as
 * it arrives.
 */
package com.veldedor.models.datamodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OrderPayment implements Parcelable {

    /**
     * Both boolean flags read false when their keys are absent from the JSON, and each is
     * parcelled as a single byte.
     */
    @SerializedName("is_distance_unit_mile")
    private boolean isDistanceUnitMile;

    @SerializedName("is_payment_mode_cash")
    private boolean isPaymentModeCash;

    @SerializedName("total_base_price")
    private double totalBasePrice;

    @SerializedName("base_price")
    private double basePrice;

    /**
     * Stored as it arrives; this class never combines it with basePrice or with the per-unit
     * prices.
     */
    @SerializedName("base_price_distance")
    private double basePriceDistance;

    @SerializedName("distance_price")
    private double distancePrice;

    /**
     * Rates and their totals are separate fields, and nothing checks that a total equals its rate
     * times the time or distance.
     */
    @SerializedName("price_per_unit_distance")
    private double pricePerUnitDistance;

    @SerializedName("total_time_price")
    private double totalTimePrice;

    @SerializedName("price_per_unit_time")
    private double pricePerUnitTime;

    @SerializedName("total_service_price")
    private double totalServicePrice;

    @SerializedName("total_admin_tax_price")
    private double totalAdminTaxPrice;

    @SerializedName("service_tax")
    private double serviceTax;

    @SerializedName("total_surge_price")
    private double totalSurgePrice;

    @SerializedName("surge_charges")
    private double surgeCharges;

    @SerializedName("total_delivery_price")
    private double totalDeliveryPrice;

    @SerializedName("total_order_price")
    private double totalOrderPrice;

    /**
     * Item count as an int, unlike the money fields around it; it is written with writeInt between
     * totalOrderPrice and providerHaveCashPayment and must be read back at that same position.
     */
    @SerializedName("total_item")
    private int totalItem;

    @SerializedName("provider_have_cash_payment")
    private double providerHaveCashPayment;

    @SerializedName("provider_paid_order_payment")
    private double providerPaidOrderPayment;

    @SerializedName("total_provider_income")
    private double totalProviderIncome;

    @SerializedName("total_time")
    private double totalTime;

    @SerializedName("total_distance")
    private double totalDistance;

    /**
     * Wallet, cash, card and promo amounts are separate doubles, and no code here checks that they
     * add up to total.
     */
    @SerializedName("wallet_payment")
    private double walletPayment;

    @SerializedName("cash_payment")
    private double cashPayment;

    @SerializedName("card_payment")
    private double cardPayment;

    @SerializedName("promo_payment")
    private double promoPayment;

    /**
     * Overall amount taken from the total key, not a sum of the fields above.
     */
    @SerializedName("total")
    private double total;

    /**
     * Plain int, so a missing key gives 0.
     */
    @SerializedName("order_unique_id")
    private int orderUniqueId;

    @SerializedName("pay_to_provider")
    private double payToProvider;

    public boolean isDistanceUnitMile() {
        return isDistanceUnitMile;
    }

    public boolean isPaymentModeCash() {
        return isPaymentModeCash;
    }

    public double getTotalBasePrice() {
        return totalBasePrice;
    }

    public double getBasePrice() {
        return basePrice;
    }

    public double getBasePriceDistance() {
        return basePriceDistance;
    }

    public double getDistancePrice() {
        return distancePrice;
    }

    public double getPricePerUnitDistance() {
        return pricePerUnitDistance;
    }

    public double getTotalTimePrice() {
        return totalTimePrice;
    }

    public double getPricePerUnitTime() {
        return pricePerUnitTime;
    }

    public double getTotalServicePrice() {
        return totalServicePrice;
    }

    public double getTotalAdminTaxPrice() {
        return totalAdminTaxPrice;
    }

    public double getServiceTax() {
        return serviceTax;
    }

    public double getTotalSurgePrice() {
        return totalSurgePrice;
    }

    public double getSurgeCharges() {
        return surgeCharges;
    }

    public double getTotalDeliveryPrice() {
        return totalDeliveryPrice;
    }

    public double getTotalOrderPrice() {
        return totalOrderPrice;
    }

    public int getTotalItem() {
        return totalItem;
    }

    public double getProviderHaveCashPayment() {
        return providerHaveCashPayment;
    }

    public double getProviderPaidOrderPayment() {
        return providerPaidOrderPayment;
    }

    public double getTotalProviderIncome() {
        return totalProviderIncome;
    }

    public double getTotalTime() {
        return totalTime;
    }

    public double getTotalDistance() {
        return totalDistance;
    }

    public double getWalletPayment() {
        return walletPayment;
    }

    public double getCashPayment() {
        return cashPayment;
    }

    public double getCardPayment() {
        return cardPayment;
    }

    public double getPromoPayment() {
        return promoPayment;
    }

    public double getTotal() {
        return total;
    }

    public int getOrderUniqueId() {
        return orderUniqueId;
    }

    public double getPayToProvider() {
        return payToProvider;
    }

    /**
     * Empty constructor, also usable by Gson when it builds instances from JSON.
     */
    public OrderPayment() {
    }

    /**
     * Reads the 29 values in exactly the order writeToParcel writes them; a Parcel has no field
     * names, so moving one read shifts every later value into the wrong field.
     */
    protected OrderPayment(Parcel in) {
        // Non-zero bytes map to true: a written 1 reads back as true and a written 0 as false.
        isDistanceUnitMile = in.readByte() != 0;
        isPaymentModeCash = in.readByte() != 0;
        totalBasePrice = in.readDouble();
        basePrice = in.readDouble();
        basePriceDistance = in.readDouble();
        distancePrice = in.readDouble();
        pricePerUnitDistance = in.readDouble();
        totalTimePrice = in.readDouble();
        pricePerUnitTime = in.readDouble();
        totalServicePrice = in.readDouble();
        totalAdminTaxPrice = in.readDouble();
        serviceTax = in.readDouble();
        totalSurgePrice = in.readDouble();
        surgeCharges = in.readDouble();
        totalDeliveryPrice = in.readDouble();
        totalOrderPrice = in.readDouble();
        // readInt matches the writeInt used for totalItem; reading a double here would consume 8
        // bytes instead of 4 and misalign every value after it.
        totalItem = in.readInt();
        providerHaveCashPayment = in.readDouble();
        providerPaidOrderPayment = in.readDouble();
        totalProviderIncome = in.readDouble();
        totalTime = in.readDouble();
        totalDistance = in.readDouble();
        walletPayment = in.readDouble();
        cashPayment = in.readDouble();
        cardPayment = in.readDouble();
        promoPayment = in.readDouble();
        total = in.readDouble();
        // Second and last int in the layout, read just before the final double payToProvider.
        orderUniqueId = in.readInt();
        payToProvider = in.readDouble();
    }

    /**
     * Writes the two flags first, then the price, time and distance values in declaration order;
     * the flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean becomes one byte, 1 for true and 0 for false, which the constructor turns
        // back with a non-zero test.
        dest.writeByte((byte) (isDistanceUnitMile ? 1 : 0));
        dest.writeByte((byte) (isPaymentModeCash ? 1 : 0));
        dest.writeDouble(totalBasePrice);
        dest.writeDouble(basePrice);
        dest.writeDouble(basePriceDistance);
        dest.writeDouble(distancePrice);
        dest.writeDouble(pricePerUnitDistance);
        dest.writeDouble(totalTimePrice);
        dest.writeDouble(pricePerUnitTime);
        dest.writeDouble(totalServicePrice);
        dest.writeDouble(totalAdminTaxPrice);
        dest.writeDouble(serviceTax);
        dest.writeDouble(totalSurgePrice);
        dest.writeDouble(surgeCharges);
        dest.writeDouble(totalDeliveryPrice);
        dest.writeDouble(totalOrderPrice);
        dest.writeInt(totalItem);
        dest.writeDouble(providerHaveCashPayment);
        dest.writeDouble(providerPaidOrderPayment);
        dest.writeDouble(totalProviderIncome);
        dest.writeDouble(totalTime);
        dest.writeDouble(totalDistance);
        dest.writeDouble(walletPayment);
        dest.writeDouble(cashPayment);
        dest.writeDouble(cardPayment);
        dest.writeDouble(promoPayment);
        dest.writeDouble(total);
        dest.writeInt(orderUniqueId);
        dest.writeDouble(payToProvider);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Android's factory for rebuilding OrderPayment objects and arrays; createFromParcel delegates
     * to the protected constructor, which has to stay in step with writeToParcel.
     */
    public static final Creator<OrderPayment> CREATOR = new Creator<OrderPayment>() {
        @Override
        public OrderPayment createFromParcel(Parcel in) {
            return new OrderPayment(in);
        }

        @Override
        public OrderPayment[] newArray(int size) {
            return new OrderPayment[size];
        }
    };
}

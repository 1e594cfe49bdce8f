/*
 * Represents an order that Gson fills from JSON and that travels between Android components as a
 * Parcelable. Gson fills every annotated field, but the parcel methods carry only eleven: status,
 * type, ready time, store name and image, both address lists, unique id, and the user's image and
 * names. The protected constructor and writeToParcel must keep those eleven in the same order and
 * with the same types.
 */
package com.veldedor.models.datamodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Order implements Parcelable {

    @SerializedName("delivery_status")
    private int deliveryStatus;

    @SerializedName("delivery_type")
    private int deliveryType;

    /**
     * Kept as the raw String from the JSON; this class does no time parsing.
     */
    @SerializedName("estimated_time_for_ready_order")
    private String estimatedTimeForReadyOrder;

    @SerializedName("store_name")
    private String storeName;

    @SerializedName("store_image")
    private String storeImage;

    /**
     * Address has to be Parcelable, because both lists are written with writeTypedList and rebuilt
     * with Address.CREATOR.
     */
    @SerializedName("pickup_addresses")
    private List<Address> pickupAddresses;

    @SerializedName("destination_addresses")
    private List<Address> destinationAddresses;

    /**
     * Plain int, so a missing key leaves 0.
     */
    @SerializedName("order_unique_id")
    private int orderUniqueId;

    @SerializedName("user_image")
    private String userImage;

    @SerializedName("user_first_name")
    private String userFirstName;

    @SerializedName("user_last_name")
    private String userLastName;

    /** The products with their items; not parcelled. */
    @SerializedName("order_details")
    private List<OrderProducts> orderDetails;

    /** Photos of a courier delivery (delivery type 2); not parcelled. */
    @SerializedName("image_url")
    private ArrayList<String> imageUrl;

    public int getDeliveryStatus() {
        return deliveryStatus;
    }

    public int getDeliveryType() {
        return deliveryType;
    }

    public String getEstimatedTimeForReadyOrder() {
        return estimatedTimeForReadyOrder;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreImage() {
        return storeImage;
    }

    public List<Address> getPickupAddresses() {
        return pickupAddresses;
    }

    public List<Address> getDestinationAddresses() {
        return destinationAddresses;
    }

    public int getOrderUniqueId() {
        return orderUniqueId;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getUserFirstName() {
        return userFirstName;
    }

    public String getUserLastName() {
        return userLastName;
    }

    public List<OrderProducts> getOrderDetails() {
        return orderDetails;
    }

    public ArrayList<String> getImageUrl() {
        return imageUrl;
    }

    /**
     * Empty constructor, also usable by Gson when it builds instances from JSON.
     */
    public Order() {
    }

    /**
     * After unparcelling, orderDetails and imageUrl stay null because nothing is read for them.
     */
    protected Order(Parcel in) {
        deliveryStatus = in.readInt();
        deliveryType = in.readInt();
        estimatedTimeForReadyOrder = in.readString();
        storeName = in.readString();
        storeImage = in.readString();
        // createTypedArrayList returns null when a null list was written, so a missing address
        // list comes back as null, not as an empty list.
        pickupAddresses = in.createTypedArrayList(Address.CREATOR);
        destinationAddresses = in.createTypedArrayList(Address.CREATOR);
        orderUniqueId = in.readInt();
        userImage = in.readString();
        userFirstName = in.readString();
        userLastName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(deliveryStatus);
        dest.writeInt(deliveryType);
        dest.writeString(estimatedTimeForReadyOrder);
        dest.writeString(storeName);
        dest.writeString(storeImage);
        // writeTypedList writes the list size and then each Address through its own writeToParcel,
        // which is what createTypedArrayList expects on the other side.
        dest.writeTypedList(pickupAddresses);
        dest.writeTypedList(destinationAddresses);
        dest.writeInt(orderUniqueId);
        dest.writeString(userImage);
        dest.writeString(userFirstName);
        dest.writeString(userLastName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android's factory for rebuilding Order objects and arrays from a Parcel; it hands the Parcel
     * to the protected constructor.
     */
    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel in) {
            return new Order(in);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };
}

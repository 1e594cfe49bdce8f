/*
 * Lists the user's vehicles with name, plate number, model, type and image. A radio button marks
 * the vehicle whose id matches the selected vehicle id stored in AppPreferences. Tapping the radio
 * button passes the selection to VehicleDetailActivity only for approved vehicles that have an
 * admin vehicle id. Tapping the row opens the activity's add-vehicle screen with that vehicle. The
 * type text and image come from the first entry of the vehicle's detail list.
 */
package com.veldedor.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.veldedor.VehicleDetailActivity;
import com.veldedor.component.CustomFontTextView;
import com.veldedor.models.datamodels.Vehicle;
import com.veldedor.utils.AppPreferences;
import com.veldedor.utils.DialogUtils;
import com.veldedor.utils.ImageLoader;
import com.nasmidelivery.deliveryman.R;

import java.util.List;

public class VehiclesAdapter extends RecyclerView.Adapter<VehiclesAdapter.VehicleViewHolder> {

    private VehicleDetailActivity activity;
    /**
     * Kept by reference; selectVehicle receives positions into this list.
     */
    private List<Vehicle> vehicles;

    public VehiclesAdapter(VehicleDetailActivity activity, List<Vehicle> vehicleList) {
        this.activity = activity;
        this.vehicles = vehicleList;
    }

    @Override
    public VehicleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vehicle, parent, false);
        return new VehicleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final VehicleViewHolder holder, final int position) {
        final Vehicle vehicle = vehicles.get(position);
        holder.name.setText(vehicle.getVehicleName());
        holder.plateNo.setText(vehicle.getVehiclePlateNo());
        holder.model.setText(vehicle.getVehicleModel());
        // The type and image come from the first vehicle detail entry; when that list is null or
        // empty the type is blank and the image is the placeholder.
        if (vehicle.getVehicleDetail() != null && !vehicle.getVehicleDetail().isEmpty()) {
            holder.type.setText(vehicle.getVehicleDetail().get(0).getVehicleName());
        } else {
            holder.type.setText("");
        }
        // The checked state is recomputed on every bind from the stored selected id, so it follows
        // preferences rather than earlier clicks. Because the comparison handles null, a null id
        // matches only another null.
        holder.radioButton.setChecked(TextUtils.equals(vehicles.get(position).getId(), AppPreferences.getInstance(activity).getSelectedVehicleId()));
        holder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For a vehicle that is not approved or has an empty admin vehicle id, the click
                // is undone and a not-approved toast is shown instead of selecting.
                if (vehicles.get(position).getApproved() && !TextUtils.isEmpty(vehicle.getAdminVehicleId())) {
                    // Receives the position captured at bind time; the activity performs the
                    // actual selection.
                    activity.selectVehicle(position);
                } else {
                    holder.radioButton.setChecked(false);
                    DialogUtils.showToast(activity.getResources().getString(R.string.msg_vehicle_not_approved), activity);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole row, not only the radio button, opens this vehicle through the
                // activity.
                activity.openAddVehicle(vehicle);
            }
        });
        // Without detail entries the placeholder is set directly, so a recycled holder does not
        // keep another vehicle's image.
        if (vehicles.get(position).getVehicleDetail() != null && !vehicles.get(position).getVehicleDetail().isEmpty())
            ImageLoader.with(activity)
                    .load("https://delivery.example/" + vehicle.getVehicleDetail().get(0).getImageUrl())
                    .dontAnimate()
                    .placeholder(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.placeholder, null))
                    .error(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.placeholder, null))
                    .into(holder.icon);
        else
            holder.icon.setImageResource(R.drawable.placeholder);

    }

    @Override
    public int getItemCount() {
        return vehicles.size();
    }

    protected class VehicleViewHolder extends RecyclerView.ViewHolder {
        /**
         * Name and plate number are cast to CustomFontTextView and type and model to plain
         * TextView, but all four are held as TextView.
         */
        TextView name, model, type, plateNo;
        RadioButton radioButton;
        ImageView icon;

        public VehicleViewHolder(View itemView) {
            super(itemView);

            icon = (ImageView) itemView.findViewById(R.id.ivVehicle);
            radioButton = (RadioButton) itemView.findViewById(R.id.rbSelectVehicle);
            plateNo = (CustomFontTextView) itemView.findViewById(R.id.tvVehiclePlateNo);
            type = (TextView) itemView.findViewById(R.id.tvVehicleType);
            model = (TextView) itemView.findViewById(R.id.tvVehicleModel);
            name = (CustomFontTextView) itemView.findViewById(R.id.tvVehicleName);
        }
    }
}

/*
 * Builds the user menu from two resource arrays. The titles array sets the item count and supplies
 * each row's text, and the icons array supplies the drawable at the same index. Both arrays are
 * obtained once when the adapter is created and then indexed by position.
 */
package com.veldedor.adapter;

import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldedor.HomeActivity;
import com.veldedor.component.CustomFontTextView;
import com.nasmidelivery.deliveryman.R;

/**
 * Recyclerview adapter for user menu
 *
 */
public class UserMenuAdapter extends RecyclerView.Adapter<UserMenuAdapter.UserMenuViewHolder>
{
	private TypedArray titles;
	private TypedArray icons;

	public UserMenuAdapter(HomeActivity homeActivity)
	{
		titles = homeActivity.getResources().obtainTypedArray(R.array.user_menu_item);
		icons = homeActivity.getResources().obtainTypedArray(R.array.user_menu_icons);
	}

	@Override
	public int getItemCount()
	{
		// The row count follows the titles array, so the icons array needs at least as many
		// entries.
		return titles.length();
	}

	@Override
	public void onBindViewHolder(UserMenuViewHolder holder, int position)
	{
		// An icon entry that is not a resource yields the default id 0 passed here.
		holder.icon.setImageResource(icons.getResourceId(position, 0));
		holder.title.setText(titles.getString(position));
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public UserMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = LayoutInflater
				.from(parent.getContext())
				.inflate(R.layout.item_user_menu, parent, false);
		return new UserMenuViewHolder(view);
	}

	protected class UserMenuViewHolder extends RecyclerView.ViewHolder
	{
		CustomFontTextView title;
		ImageView icon;

		public UserMenuViewHolder(View view)
		{
			super(view);
			title = (CustomFontTextView) view.findViewById(R.id.tvUserItemTitle);
			icon = (ImageView) view.findViewById(R.id.ivUserItemIcon);
		}
	}

}

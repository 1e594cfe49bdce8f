/*
 * Groups an order's products by OrderProducts. Each group has a header row with its product name,
 * styled by DialogUtils, and a single child row containing a nested RecyclerView. That nested list
 * is driven by a new OrderItemsAdapter for the group's items, which receives the currency and
 * image flag and in turn nests a SpecificationsAdapter per item. isHeaderViewType tells the
 * SectionSupport callback which view type is a header.
 */
package com.veldedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldedor.component.CustomFontTextView;
import com.veldedor.models.datamodels.OrderProducts;
import com.veldedor.utils.DialogUtils;
import com.veldedor.utils.SectionSupport;
import com.veldedor.utils.SectionedAdapter;
import com.nasmidelivery.deliveryman.R;

import java.util.List;

/**
 * SectionedAdapter-based adapter for Product order wise listing.
 *
 */

public class OrderProductsAdapter extends SectionedAdapter<RecyclerView.ViewHolder> implements SectionSupport.SectionCallback
{
	private List<OrderProducts> products;
	private Context context;
	private String currency;
	/**
	 * Passed unchanged to each nested OrderItemsAdapter.
	 */
	private boolean showImages;

	public OrderProductsAdapter(Context context, List<OrderProducts> products,String currency,boolean showImages)
	{
		this.products = products;
		this.context = context;
		this.currency = currency;
		this.showImages = showImages;
	}

	@Override
	public int getGroupCount()
	{
		return products.size();
	}

	@Override
	public int getChildCount(int section)
	{
		// Each group has exactly one child row, which holds the nested item list.
		return 1;
	}


	@Override
	public void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		final ProductHeaderViewHolder header = (ProductHeaderViewHolder) holder;
		header.productName.setText(products.get(position).getProductName());
		// The header is made focusable and styled on every bind, so recycled header views keep the
		// same look.
		header.productName.setFocusable(true);
		DialogUtils.applyHeaderStyle(context,header.productName);
	}

	@Override
	public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int position, int relativePosition, int absolutePosition)
	{
		ProductListViewHolder viewHolder = (ProductListViewHolder) holder;
		// A fresh adapter is built on each bind, while the layout manager set in the holder
		// constructor is reused.
		OrderItemsAdapter itemsAdapter = new OrderItemsAdapter(context,products.get(position).getItems(),currency,showImages);
		viewHolder.recyclerView.setAdapter(itemsAdapter);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		// -2 is the section header row, -1 a child row
		switch (viewType)
		{
			case -2:
				return new ProductHeaderViewHolder(LayoutInflater
						.from(parent.getContext())
						.inflate(R.layout.item_store_product_header, parent, false));
			case -1:
				return new ProductListViewHolder(LayoutInflater
						.from(parent.getContext())
						.inflate(R.layout.layout_recyclerview, parent, false));
			default:
				return null;
		}

	}


	@Override
	public boolean isHeaderViewType(int viewType)
	{
		// Must match the header view type created in onCreateViewHolder; child rows and any other
		// type return false.
		return viewType == -2;
	}

	protected class ProductHeaderViewHolder extends RecyclerView.ViewHolder
	{
		CustomFontTextView productName;

		public ProductHeaderViewHolder(View view)
		{
			super(view);
			productName = (CustomFontTextView) view.findViewById(R.id.tvStoreProductName);
		}
	}

	protected class ProductListViewHolder extends RecyclerView.ViewHolder
	{
		RecyclerView recyclerView;



		public ProductListViewHolder(View view)
		{
			super(view);
			recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
			// Set once per holder, so binding only has to swap the adapter.
			LinearLayoutManager lm = new LinearLayoutManager(context);
			recyclerView.setLayoutManager(lm);
		}
	}
}

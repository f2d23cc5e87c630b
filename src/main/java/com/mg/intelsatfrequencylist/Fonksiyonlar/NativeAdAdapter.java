package com.mg.intelsatfrequencylist.Fonksiyonlar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mg.intelsatfrequencylist.R;

/**
 * Wraps a DataListAdapter and adds one native ad row per ten data items. For example, 25 items
 * give 2 ads and 27 rows.
 */
public class NativeAdAdapter extends BaseAdapter
{

   private LayoutInflater mInflater;

   private DataListAdapter mAdapter;

   private int mAdCount;
   private FlurryClass flurry=new FlurryClass();

   public NativeAdAdapter(Context context, DataListAdapter adapter)
   {
      mInflater = (LayoutInflater) context.getSystemService(
              Context.LAYOUT_INFLATER_SERVICE);

      mAdapter = adapter;
      mAdCount = 0;
   }

   @Override
   public int getCount()
   {
      mAdCount= (mAdapter.getCount() / 10);
      return mAdapter.getCount() + mAdCount;
   }

   @Override
   public Object getItem(int position)
   {
      return position;
   }

   @Override
   public long getItemId(int position)
   {
      return 0;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent)
   {
      View rowView;
      // Ad rows go at positions 9, 19 and so on (one after every ten data rows, as the data
      // index below assumes), up to mAdCount. The position alone decides, so a row bound again
      // is the same row.
      if ((mAdCount > position / 10) && position % 10 == 9)
      {
         rowView = mInflater.inflate(R.layout.native_ad_layout, parent, false);
         rowView = flurry.setNativeAd(rowView);
      }
      else
      {
         // Maps a list position back to a data index. For example, position 25 maps to 23.
         int actualPosition = position - position / 10;
         // A null convertView makes every data row inflate fresh, so a recycled ad view is never
         // handed to the data adapter.
         rowView = mAdapter.getView(actualPosition, null, parent);
      }
     return rowView;
   }

}

/*
 * Dialog, toast, snackbar, tab and display helpers that other classes call on instances created
 * with new, working only on the Context, views and activities passed in. createActionBar and
 * setupTabOnViewPager also store what they configure in MoveData, where later code reads the
 * action bar and tab layout. Tabs and pager are linked both ways: swiping pages moves the tab
 * indicator, and selecting a tab moves the pager. The two WebView dialogs differ: one shows given
 * HTML with an OK button, the other a fixed message with a checkbox that writes the update-info
 * preference.
 */
package com.mg.intelsatfrequencylist.Fonksiyonlar;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.mg.intelsatfrequencylist.R;

public class SpecialActivityMethods extends AppCompatActivity {

   private ActionBar actionBar;

   /**
    * Turns on the custom view, home and up options and sets the title, then publishes the bar to
    * MoveData.actionBar for other classes.
    */
   public void createActionBar(String title, ActionBar supportActionBar) {
      actionBar = supportActionBar;
      actionBar.setDisplayShowCustomEnabled(true);
      actionBar.setHomeButtonEnabled(true);
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setTitle(title);
      MoveData.actionBar = actionBar;
   }

   public ProgressDialog createDialog(int id, Context context) {
      ProgressDialog pDialog;
      pDialog = new ProgressDialog(context);
      pDialog.setMessage(
              (id == 0) ?
                      context.getResources().getString(R.string.pleaseWait) :
                      context.getResources().getString(R.string.downloadFromURL));
      pDialog.setIndeterminate(false);
      pDialog.setMax(100);
      // id 0 gives a spinner with the wait message. Any other id gives a horizontal bar with
      // maximum 100 and the download message, for progress given as a percentage.
      pDialog.setProgressStyle((id == 0) ? ProgressDialog.STYLE_SPINNER : ProgressDialog.STYLE_HORIZONTAL);
      pDialog.setCancelable(true);
      return pDialog;
   }

   //---------- tab section
   public void addTablayout(TabLayout tabLayout, int position, String tabOne) {
      // The tab is appended, but the text goes to index position. position should therefore equal
      // the tab count before the call; a smaller value renames an earlier tab, and a larger one
      // makes getTabAt return null.
      tabLayout.addTab(tabLayout.newTab());
      tabLayout.getTabAt(position).setText(tabOne);
   }

   public void setupTabOnViewPager(TabLayout tab, ViewPager viewPager) {
      MoveData.tabLayout=tab;
      TabLayout.OnTabSelectedListener listener = onTabSelectedListener(viewPager);
      // This listener makes page swipes move the tab indicator; the selected-tab listener set
      // below handles the opposite direction.
      TabLayout.TabLayoutOnPageChangeListener tablayoutPage = new TabLayout.TabLayoutOnPageChangeListener(tab);
      viewPager.addOnPageChangeListener(tablayoutPage);
      tab.setOnTabSelectedListener(listener);
   }

   private TabLayout.OnTabSelectedListener onTabSelectedListener(final ViewPager viewpagerTab) {
      return new TabLayout.OnTabSelectedListener() {

         @Override
         public void onTabSelected(TabLayout.Tab tab) {
            // Only a new selection moves the pager; unselect and reselect do nothing.
            viewpagerTab.setCurrentItem(tab.getPosition());
         }

         @Override
         public void onTabUnselected(TabLayout.Tab tab) {
         }

         @Override
         public void onTabReselected(TabLayout.Tab tab) {
         }
      };
   }
   //----------- tab section end

   public void showToastMessage(String textS,Context context){
      Toast.makeText(context,textS,Toast.LENGTH_LONG).show();
   }

   public void showSnackBarMessage(View view,String message){
      Snackbar.make(view,message, Snackbar.LENGTH_LONG).show();
   }

   public int getWidth(FragmentActivity activity){
      DisplayMetrics displayMetrics = new DisplayMetrics();
      activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
      // Dividing by scaledDensity gives a width in scaled units, which also includes the user's
      // font scale. For example, 1080 px at 3.0 gives 360. Results above 1200 are capped at 1200.
      int width = (int)(displayMetrics.widthPixels / displayMetrics.scaledDensity);
      if(width>1200){
         width=1200;
      }
      return width;
   }

   public void setAdmobInterstitialAd(Context context){
     AdmobClass admob = new AdmobClass();
      // A new AdmobClass is created on each call and is not kept here.
      admob.newInterstitialAd(context);

   }

   public void webviewOneButton(Context context,String htmlCode, String title){
      WebView wv = new WebView(context);
      SpecialFragmentMethods formt = new SpecialFragmentMethods();
      formt.writeAdvancedData(wv,htmlCode);
      final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
      alertDialog.setTitle(title);
      alertDialog.setView(wv);
      alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.adc_ok), new DialogInterface.OnClickListener() {
         public void onClick(DialogInterface dialog, int which) {
            // The single OK button just closes the dialog.
            alertDialog.cancel();
         }
      });
      alertDialog.show();

   }

   /**
    * Shows a fixed update message in a WebView, with a checkbox to stop it appearing, an OK
    * button, and a button that jumps to the tab at index 2.
    */
   public void updateInformation(Context context, Activity activity, final TabLayout tabLayoutFinal) {
      final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
      LayoutInflater inflater = activity.getLayoutInflater();
      final View view = inflater.inflate(R.layout.dialog_layout_info, null);

      WebView webView = (WebView) view.findViewById(R.id.webview);
      CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkboxUpdateInfo);


      webView.getSettings().setDefaultTextEncodingName("UTF-8");
      String htmlString = context.getString(R.string.adc_check_it_message);
      String mimeType = "text/html; charset=UTF-8";
      webView.loadData(htmlString, mimeType, null);
      checkBox.setText(context.getString(R.string.adc_check_it_title));
      checkBox.setChecked(false);
      checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

         @Override
         public void onCheckedChanged(CompoundButton buttonView,
                                      boolean isChecked) {
            SharedPreferences.Editor edit = MoveData.sharedPreferences.edit();
            // The flag is stored inverted: checking the box saves false, so a true
            // PREF_UPDATE_INFO (also the default read by MoveData.getUpdateInfoCodes) means the
            // message should still be shown.
            if (isChecked) {
               edit.putBoolean(ConstVariable.PREF_UPDATE_INFO,false);
            } else {
               edit.putBoolean(ConstVariable.PREF_UPDATE_INFO,true);
            }
            edit.apply();
         }
      });

      alertDialog.setTitle(context.getString(R.string.adc_info));
      alertDialog.setView(view);
      alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, context.getString(R.string.adc_check_it), new DialogInterface.OnClickListener() {
         public void onClick(DialogInterface dialog, int which) {
            // The layout must have at least three tabs, or getTabAt returns null here.
            tabLayoutFinal.getTabAt(2).select();
         }
      });
      alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.adc_ok), new DialogInterface.OnClickListener() {
         public void onClick(DialogInterface dialog, int which) {
            alertDialog.cancel();
         }
      });
      alertDialog.show();

   }



}

/*
 * Shared helpers for screens that list channel rows of any EncapsulateFieldsMethods type: ad
 * pacing, the about dialog, name search into a grid, sorting a transponder list through a dialog
 * and printing it to an EditText, and housekeeping for the app's folder on external storage.
 * Search results go through MoveData's static lists, so each new search replaces what the previous
 * one left there. tpSortingDialog sorts the caller's list in place and then calls
 * writeOnlyFreqEdittext to print it; convertDecimal supplies the zero-padded numbers that both
 * compare and print. The file helpers all build paths as the external storage directory plus
 * ConstVariable.mSdcardForlder.
 */
package com.mg.intelsatfrequencylist.Fonksiyonlar;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mg.intelsatfrequencylist.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MutualMethod<T extends EncapsulateFieldsMethods> {
   private SpecialFragmentMethods sfm=new SpecialFragmentMethods();
   private SpecialActivityMethods sam=new SpecialActivityMethods();

   /**
    * The counter check runs before the increment. With showAdCount 3, the counter starts at 1, so
    * the ad can show on the third, sixth and later calls, and only if it has finished loading.
    * showAdCount must not be zero, because the modulo would throw.
    */
   public void interstitialAd(int showAdCount){
      if(MoveData.countOfInterstitial % showAdCount == 0){
         if(MoveData.interstitialAd.isLoaded()){
            MoveData.interstitialAd.show();
         }
      }
      MoveData.countOfInterstitial++;
   }

   public void aboutFonks(Context context){
      // The HTML is a fixed string; webviewOneButton renders it in a WebView inside a dialog whose
      // only button is OK.
      String htmlCode ="<html><head></head>" +
              "<body><font face='verdana' size='3'><b>Intelsat Frequency List v0.1.2</b></font><br/><br/>" +
              "<font face='verdana' size='2'>Copyright © 2018 <b>Alex Sample </b></font><br/><br/>" +
              "<font face='verdana' size='1'>alex.sample@mail.example<br/>alex.sample2@mail.example</font>" +
              "</body></html>";
      sam.webviewOneButton(context,htmlCode,context.getString(R.string.about));
   }

   /**
    * Only a submitted query triggers a search. It scans the whole given list, and selectList
    * decides which MoveData list and grid adapter receive the matches.
    */
   public void searchChannel(final SearchView searchView, final GridView datalist, final List<T> channel, final Context context, final String mTAG, final int selectList, final int timeOrSync){
      searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
         @Override
         public boolean onQueryTextSubmit(String s) {
            try {
               // Each name is cut to the query's length and compared case-insensitively, which
               // makes this a prefix match. For example, query "bb" matches "BBC One". A name
               // shorter than the query is kept whole and can never equal it.
               int len=searchView.getQuery().length(),count=0;
               MoveData.temp_channel_2.clear();
               for (int j=0;j<channel.size();j++){
                  T favorite = channel.get(j);
                  int nameLength =favorite.getChannelName().length();
                  String namePrefix = nameLength<=len ? favorite.getChannelName().substring(0,nameLength) : favorite.getChannelName().substring(0,len);
                  if(searchView.getQuery().toString().equalsIgnoreCase(namePrefix)){
                     // count always equals the list's current size, so each match is appended in
                     // the original list order.
                     MoveData.temp_channel_2.add(count,favorite);
                     count++;
                  }
               }
               // An empty result still goes to the grid, so the grid shows no rows, and then a
               // one-button dialog reports that nothing was found.
               if(MoveData.temp_channel_2.isEmpty()){
                  searchView.clearFocus();
                  searchChannelWriteList(datalist,MoveData.temp_channel_2,context,mTAG,selectList,timeOrSync);
                  sam.webviewOneButton(context,context.getString(R.string.adc_search_result_message),context.getString(R.string.adc_search_result));
               }else{
                  searchChannelWriteList(datalist,MoveData.temp_channel_2,context,mTAG,selectList,timeOrSync);
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
            // Returning true marks the submit as handled, whether or not an exception was caught.
            return true;
         }
         @Override
         public boolean onQueryTextChange(String s) {
            // Typing alone does not filter; returning false leaves text changes to the
            // SearchView's default handling.
            return false;
         }
      });

   }

   /**
    * Copies the matches into the shared list for selection 0, 1 or 2 and sets a fresh adapter on
    * it, wrapped in NativeAdAdapter so ad rows are inserted. Any other index changes nothing and
    * leaves the grid's current adapter in place.
    */
   private void searchChannelWriteList(GridView datalist, List<T> temp, Context context, String mTAG, int selectList, int timeOrSync){
      switch (selectList){
         case 0:
            MoveData.temp_channel_tv.clear();
            MoveData.temp_channel_tv.addAll(temp);
            datalist.setAdapter(new NativeAdAdapter(context,new DataListAdapter<>(context, MoveData.temp_channel_tv,mTAG,timeOrSync)));
            break;
         case 1:
            MoveData.temp_channel_custom.clear();
            MoveData.temp_channel_custom.addAll(temp);
            datalist.setAdapter(new NativeAdAdapter(context,new DataListAdapter<>(context, MoveData.temp_channel_custom,mTAG,timeOrSync)));
            break;
         case 2:
            MoveData.temp_channel_group.clear();
            MoveData.temp_channel_group.addAll(temp);
            datalist.setAdapter(new NativeAdAdapter(context,new DataListAdapter<>(context, MoveData.temp_channel_group,mTAG,timeOrSync)));
            break;
      }
   }
/*
     select section
 */
   //from only frequency
   public void tpSortingDialog(Context context, ArrayList<T> channel, EditText frequencyET){
      // Builds a dialog that sorts the caller's list in place by frequency, polarization, symbol
      // rate or FEC, and then prints it into frequencyET.
      final Context mContext=context;
      final Dialog dialog = new Dialog(context);
      dialog.setContentView(R.layout.dialog_layout_only_freq);
      dialog.setTitle(R.string.sorting);
      final RadioButton radioFreq = (RadioButton) dialog.findViewById(R.id.radioFreq);
      final RadioButton radioPol = (RadioButton) dialog.findViewById(R.id.radioPol);
      final RadioButton radioSr = (RadioButton) dialog.findViewById(R.id.radioSR);
      final RadioButton radioFec = (RadioButton) dialog.findViewById(R.id.radioFEC);
      final Button okButton = (Button) dialog.findViewById(R.id.okButton);
      final Button cancelButton = (Button) dialog.findViewById(R.id.cancelButton);
      final CheckBox checkBoxReverse = (CheckBox) dialog.findViewById(R.id.checkboxReverse);
      final CheckBox checkBoxPressZero = (CheckBox) dialog.findViewById(R.id.checkboxPressZero);
      // A one-element array lets the click listeners store the analytics label, since anonymous
      // classes cannot assign a captured local variable.
      final String[] log = {""};
      // The reverse and zero-padding options stay disabled until a sort key is clicked.
      checkBoxReverse.setEnabled(false);
      checkBoxPressZero.setEnabled(false);
      radioFreq.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            checkBoxReverse.setEnabled(true);
            checkBoxPressZero.setEnabled(true);
         }
      });
      radioPol.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            checkBoxReverse.setEnabled(true);
            checkBoxPressZero.setEnabled(true);
         }
      });
      radioSr.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            checkBoxReverse.setEnabled(true);
            checkBoxPressZero.setEnabled(true);
         }
      });
      radioFec.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            checkBoxReverse.setEnabled(true);
            checkBoxPressZero.setEnabled(true);
         }
      });
      okButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Every checked key is handled in turn. With none checked, nothing is sorted or
            // printed, but the analytics event is still sent and the dialog closes.
            if (radioFreq.isChecked()) {
               log[0] ="SortFreq";
               Collections.sort(channel,new Comparator<T>() {
                  @Override
                  public int compare(T channelComp1, T channelComp2) {
                     // Comparing the padded strings from convertDecimal gives numeric order. For
                     // example, "00950.00" sorts before "11471.00", while the raw "950" would sort
                     // after "11471".
                     return convertDecimal(channelComp1.getFrequency()).compareToIgnoreCase(convertDecimal(channelComp2.getFrequency()));
                  }
               });
               // Collections.sort is stable, so reversing the ascending result gives descending
               // order, with tied entries in reverse order too.
               if(checkBoxReverse.isChecked()){
                  Collections.reverse(channel);
               }
               writeOnlyFreqEdittext(channel,frequencyET,checkBoxPressZero.isChecked());
            }
            if(radioPol.isChecked()){
               log[0] ="SortPol";
               Collections.sort(channel,new Comparator<T>() {
                  @Override
                  public int compare(T channelComp1, T channelComp2) {
                     // Polarization and FEC are compared as raw strings, ignoring case, with no
                     // number conversion.
                     return channelComp1.getPolarization().compareToIgnoreCase(channelComp2.getPolarization());
                  }
               });
               if(checkBoxReverse.isChecked()){
                  Collections.reverse(channel);
               }
               writeOnlyFreqEdittext(channel,frequencyET,checkBoxPressZero.isChecked());

            }
            if(radioSr.isChecked()){
               log[0] ="SortSR";
               Collections.sort(channel,new Comparator<T>() {
                  @Override
                  public int compare(T channelComp1, T channelComp2) {
                     return convertDecimal(channelComp1.getSymbolRate()).compareToIgnoreCase(convertDecimal(channelComp2.getSymbolRate()));
                  }
               });
               if(checkBoxReverse.isChecked()){
                  Collections.reverse(channel);
               }
               writeOnlyFreqEdittext(channel,frequencyET,checkBoxPressZero.isChecked());
            }
            if(radioFec.isChecked()){
               log[0] ="SortFEC";
               Collections.sort(channel,new Comparator<T>() {
                  @Override
                  public int compare(T channelComp1, T channelComp2) {
                     return channelComp1.getFEC().compareToIgnoreCase(channelComp2.getFEC());
                  }
               });
               if(checkBoxReverse.isChecked()){
                  Collections.reverse(channel);
               }
               writeOnlyFreqEdittext(channel,frequencyET,checkBoxPressZero.isChecked());
            }
            // The label names the last sort branch that ran. Cancel below sends the initial label,
            // because only this OK handler changes it.
            sfm.sendFirebaseAnalytics(mContext,log[0],"button","ok");
            dialog.dismiss();
         }
      });
      cancelButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            sfm.sendFirebaseAnalytics(mContext,log[0],"button","cancel");
            dialog.cancel();
         }
      });

      dialog.show();
   }

   /**
    * Strips commas and the GHz, MHz, Msym/s and KS/s units, then formats the value with at least
    * five integer digits and two decimals. For example, "3.5 GHz" becomes "00003.50" and "27,500"
    * becomes "27500.00". The decimal mark follows the default locale.
    */
   private String convertDecimal(String string){
      DecimalFormat df;
      try {
         df = new DecimalFormat("00000.00");
         return df.format(Double.parseDouble(string.replace(",","").replace("GHz","").replace("Msym/s","").replace("MHz","").replace("KS/s","").trim()));
      } catch (NumberFormatException e) {
         e.printStackTrace();
      }
      // Text that does not parse yields a single space, which sorts before any digit in the
      // comparisons above.
      return " ";
   }

   /**
    * Writes one line per entry, numbered from zero in the list's current order, and replaces the
    * EditText's contents.
    */
   public void writeOnlyFreqEdittext(ArrayList<T> channel, EditText frequencyET, boolean isZero){
      StringBuilder sb;
      sb = new StringBuilder();
      int num =0;
      // With isZero set, frequency and symbol rate are printed in convertDecimal's padded form,
      // separated by two spaces; otherwise the raw strings are printed, separated by single
      // spaces.
      if (isZero){
         for(T channels : channel){
            // %03d pads the row number to three digits, so 7 prints as "007"; from 1000 on the
            // number simply grows wider.
            sb.append(String.format("%03d", num)).append(" : ").append(convertDecimal(channels.getFrequency())).append("  ").append(channels.getPolarization()).append("  ").append(convertDecimal(channels.getSymbolRate())).append("  ").append(channels.getFEC()).append("\n");
            num++;
         }
      }else {
         for(T channels : channel){
            sb.append(String.format("%03d", num)).append(" : ").append(channels.getFrequency()).append(" ").append(channels.getPolarization()).append(" ").append(channels.getSymbolRate()).append("  ").append(channels.getFEC()).append("\n");
            num++;
         }
      }
      // EDITABLE keeps the text in an editable buffer, so the user can still change it.
      frequencyET.setText(sb.toString(), TextView.BufferType.EDITABLE);
      sb.setLength(0);
   }

   /**
    * Uses a marker file in the app folder whose first line holds a number. If the file is missing
    * or the number is below 3, it deletes the six cached channel and frequency CSV files,
    * constructs BellekKontrol with the context, and writes 3 to the marker, so later calls skip
    * the reset.
    */
   public void updatingAppsAfterCopyOfList(Context context)  {
      try {
         MoveData.sharedPreferences.edit();
         String updatePath = getFilePath() +ConstVariable.mUpdateTxt;
         File file = new File(updatePath);
         if(file.exists()){
            FileInputStream fis = new FileInputStream(updatePath);
            BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
            // The first line must parse as an integer. An empty file or non-numeric text throws
            // NumberFormatException, which the catches here do not handle.
            int version = Integer.valueOf(reader.readLine());
            reader.close();
            if(3 > version){
               isFileDelete(ConstVariable.mKingOfSatChCsv);
               isFileDelete(ConstVariable.mKingOfSatFreqCsv);
               isFileDelete(ConstVariable.mFlySatChCsv);
               isFileDelete(ConstVariable.mFlySatFreqCsv);
               isFileDelete(ConstVariable.mLyngSatChCsv);
               isFileDelete(ConstVariable.mLyngSatFreqCsv);
               new BellekKontrol(context);
               // If the app folder does not exist, the write fails with FileNotFoundException; the
               // catch below prints it, and the reset then runs again on the next call.
               fileWrite(String.valueOf(3),file);
            }
         }else{
            // A missing marker counts as older than 3, so the same reset runs and then creates the
            // marker.
            isFileDelete(ConstVariable.mKingOfSatChCsv);
            isFileDelete(ConstVariable.mKingOfSatFreqCsv);
            isFileDelete(ConstVariable.mFlySatChCsv);
            isFileDelete(ConstVariable.mFlySatFreqCsv);
            isFileDelete(ConstVariable.mLyngSatChCsv);
            isFileDelete(ConstVariable.mLyngSatFreqCsv);
            new BellekKontrol(context);
            fileWrite(String.valueOf(3),file);
         }

      } catch (FileNotFoundException e) {
         e.printStackTrace();
      } catch (IOException e) {
         e.printStackTrace();
      }

   }

   /**
    * path is appended to the app folder under external storage, so it must begin with whatever
    * separator the folder constant leaves out.
    */
   public boolean isFileExists(String path){
      String fileName = ConstVariable.mSdcardForlder +path;
      String mainPath = Environment.getExternalStorageDirectory().toString() + fileName;
      File file = new File(mainPath);
      return file.exists();
   }
   public boolean isFileDelete(String path){
      String fileName = ConstVariable.mSdcardForlder +path;
      String mainPath = Environment.getExternalStorageDirectory().toString() + fileName;
      File file = new File(mainPath);
      // File.delete returns false when the file is absent, so the reset above can delete files
      // that were never written without failing.
      return file.delete();
   }
   public String getFilePath(){
      String path = Environment.getExternalStorageDirectory().toString();
     return path+ConstVariable.mSdcardForlder;
   }
   public void fileWrite(String text,File file) throws IOException {
      // Passing false to FileWriter overwrites the file instead of appending to it, so the marker
      // always holds just the latest text.
      FileWriter fw = new FileWriter(file,false);
      BufferedWriter bw = new BufferedWriter(fw);
      bw.write(text);
      bw.close();
   }

   /**
    * Acts only when the stored memory-permission flag is true (its default is false), and creates
    * the app folder if it is missing.
    */
   public void isMemoryControlAndFolderControlOrCreate(){
      if(MoveData.getVersionMemoryControl()){
         String mainPath = Environment.getExternalStorageDirectory().toString();
         File folder = new File(mainPath +ConstVariable.mSdcardForlder);
         if(!folder.exists()){
            // mkdir creates only the last path level and returns false if the parent is missing;
            // that return value is ignored here.
            folder.mkdir();
         }
      }
   }

}

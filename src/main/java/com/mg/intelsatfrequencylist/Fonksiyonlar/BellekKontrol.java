/*
 * Prepares the storage folder and seeds it with six csv files bundled as raw resources. Building
 * an instance does all the work: bellekKontrol runs first, so the folder exists before rawToSdcard
 * writes into it, and the copy runs only when MoveData.getVersionMemoryControl() returns true.
 * Each file path comes from callMethod.getFilePath() plus a file name from ConstVariable.
 */
package com.mg.intelsatfrequencylist.Fonksiyonlar;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.mg.intelsatfrequencylist.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BellekKontrol {
    private CallMethod callMethod = new CallMethod();

    public BellekKontrol(Context context) {
        bellekKontrol();
        if(MoveData.getVersionMemoryControl())rawToSdcard(context);
    }

    // Copies the bundled csv files to storage when any of them is missing
    private void rawToSdcard(Context context) {
        InputStream inputStream = null;
        // The order of these paths must match the switch below, since index i selects both the raw
        // resource and filePath[i].
        String[] filePath = new String[]{callMethod.getFilePath()+ConstVariable.mKingOfSatFreqCsv,
                callMethod.getFilePath()+ConstVariable.mKingOfSatChCsv,
                callMethod.getFilePath()+ConstVariable.mLyngSatFreqCsv,
                callMethod.getFilePath()+ConstVariable.mLyngSatChCsv,
                callMethod.getFilePath()+ConstVariable.mFlySatFreqCsv,
                callMethod.getFilePath()+ConstVariable.mFlySatChCsv};

        boolean kingofsatfreq = new File(filePath[0]).exists();
        boolean kingofsatch = new File(filePath[1]).exists();
        boolean lyngsatfreq = new File(filePath[2]).exists();
        boolean lyngsatch = new File(filePath[3]).exists();
        boolean flysatfreq = new File(filePath[4]).exists();
        boolean flysatch = new File(filePath[5]).exists();
        // True only when all six files exist; one missing file is enough to start the copy.
        boolean isExistFreeFile = (kingofsatfreq && kingofsatch && lyngsatfreq && lyngsatch && flysatfreq && flysatch);


        if(!isExistFreeFile){
            // All six files are rewritten, including the ones already present, not just the
            // missing ones.
            for(int i = 0; i<6;i++){
            OutputStream outputStream = null;
            try {
                switch(i){

                    case 0:
                        inputStream = context.getResources().openRawResource(R.raw.kingofsatfreq);
                        break;
                    case 1:
                        inputStream = context.getResources().openRawResource(R.raw.kingofsatch);
                        break;
                    case 2:
                        inputStream = context.getResources().openRawResource(R.raw.lyngsatfreq);
                        break;
                    case 3:
                        inputStream = context.getResources().openRawResource(R.raw.lyngsatch);
                        break;
                    case 4:
                        inputStream = context.getResources().openRawResource(R.raw.flysatfreq);
                        break;
                    case 5:
                        inputStream = context.getResources().openRawResource(R.raw.flysatch);
                        break;
                }
                File file = new File(filePath[i]);
                outputStream = new FileOutputStream(file);
                // Copies in 1024-byte chunks; read returns -1 at the end of the stream, which ends
                // the loop.
                byte buffer[] = new byte[1024];
                int length = 0;

                while((length=inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer,0,length);
                }
                // On success both streams are closed here rather than in a finally block, so the
                // catch below handles the failure path.
                inputStream.close();
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                // The streams are closed and the part written is deleted, so the next start copies
                // this file again; the later files in the list are still copied.
                try {
                    if (inputStream != null) inputStream.close();
                    if (outputStream != null) outputStream.close();
                } catch (IOException ignored) {
                }
                new File(filePath[i]).delete();
            }

            }
        }

    }


    private void bellekKontrol() {
        // Nothing happens unless external storage is mounted, so the preference and folder are
        // left untouched otherwise.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

            SharedPreferences.Editor editor = MoveData.sharedPreferences.edit();
            // Records that storage was available, under the PREF_MEMORY_PERMISSION key.
            editor.putBoolean(ConstVariable.PREF_MEMORY_PERMISSION, true);
            editor.apply();

            File folder = new File(callMethod.getFilePath());
            if (!folder.exists()) {
                // mkdir creates only the last folder in the path, so its parent must already
                // exist; the result is not checked.
                folder.mkdir();

            }
        }
    }
}

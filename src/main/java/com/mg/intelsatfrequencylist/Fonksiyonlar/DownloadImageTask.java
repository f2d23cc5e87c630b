/*
 * Loads a bitmap from a URL off the main thread and shows it in a TouchImageView, showing a
 * fallback picture when loading fails.
 */
package com.mg.intelsatfrequencylist.Fonksiyonlar;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.mg.intelsatfrequencylist.Moduller.TouchImageView;
import com.mg.intelsatfrequencylist.R;

import java.io.InputStream;
import java.net.URL;

public class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
    @SuppressLint("StaticFieldLeak")
    private TouchImageView bmImage;

    public DownloadImageTask(TouchImageView bmImage) {
        this.bmImage = bmImage;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        // Only the first URL is used. Any failure while opening or decoding is logged and leaves
        // the result null.
        String url = urls[0];
        Bitmap bitmap = null;
        try {
            InputStream in = new URL(url).openStream();
            bitmap = BitmapFactory.decodeStream(in);
            in.close();

        } catch (Exception e) {
            Log.e("Error", e.getMessage());
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // Runs on the UI thread. A null bitmap, from a failed download or an undecodable stream,
        // shows the no_map drawable instead.
        try {
            if (bitmap != null) {
                bmImage.setImageBitmap(bitmap);
            } else {
                bmImage.setImageResource(R.drawable.no_map);
            }
        } catch (Exception e) {
            e.printStackTrace();
            bmImage.setImageResource(R.drawable.no_map);
        }
    }
}

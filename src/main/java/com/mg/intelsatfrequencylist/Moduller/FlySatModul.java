package com.mg.intelsatfrequencylist.Moduller;

import android.os.Parcel;
import android.os.Parcelable;

import com.mg.intelsatfrequencylist.Fonksiyonlar.EncapsulateFieldsMethods;

/**
 * One row of the FlySat lists: a frequency row or a channel row, joined by FreqId. Parcelable so
 * that a channel travels to the detail screens ("kanalDetailInfo", "kdiArray").
 */
public class FlySatModul extends EncapsulateFieldsMethods implements Parcelable {

    public FlySatModul() {
    }

    protected FlySatModul(Parcel in) {
        ModulParcel.read(this, in);
    }

    public static final Creator<FlySatModul> CREATOR = new Creator<FlySatModul>() {
        @Override
        public FlySatModul createFromParcel(Parcel in) {
            return new FlySatModul(in);
        }

        @Override
        public FlySatModul[] newArray(int size) {
            return new FlySatModul[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ModulParcel.write(this, dest);
    }
}

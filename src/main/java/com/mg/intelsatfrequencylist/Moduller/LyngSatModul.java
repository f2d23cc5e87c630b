package com.mg.intelsatfrequencylist.Moduller;

import android.os.Parcel;
import android.os.Parcelable;

import com.mg.intelsatfrequencylist.Fonksiyonlar.EncapsulateFieldsMethods;

/**
 * One row of the LyngSat lists: a frequency row or a channel row, joined by FreqId. Parcelable so
 * that a channel travels to the detail screens ("kanalDetailInfo", "kdiArray").
 */
public class LyngSatModul extends EncapsulateFieldsMethods implements Parcelable {

    public LyngSatModul() {
    }

    protected LyngSatModul(Parcel in) {
        ModulParcel.read(this, in);
    }

    public static final Creator<LyngSatModul> CREATOR = new Creator<LyngSatModul>() {
        @Override
        public LyngSatModul createFromParcel(Parcel in) {
            return new LyngSatModul(in);
        }

        @Override
        public LyngSatModul[] newArray(int size) {
            return new LyngSatModul[size];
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

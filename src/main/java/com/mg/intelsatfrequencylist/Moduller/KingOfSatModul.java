package com.mg.intelsatfrequencylist.Moduller;

import android.os.Parcel;
import android.os.Parcelable;

import com.mg.intelsatfrequencylist.Fonksiyonlar.EncapsulateFieldsMethods;

/**
 * One row of the KingOfSat lists: a frequency row or a channel row, joined by FreqId. Parcelable so
 * that a channel travels to the detail screens ("kanalDetailInfo", "kdiArray").
 */
public class KingOfSatModul extends EncapsulateFieldsMethods implements Parcelable {

    public KingOfSatModul() {
    }

    protected KingOfSatModul(Parcel in) {
        ModulParcel.read(this, in);
    }

    public static final Creator<KingOfSatModul> CREATOR = new Creator<KingOfSatModul>() {
        @Override
        public KingOfSatModul createFromParcel(Parcel in) {
            return new KingOfSatModul(in);
        }

        @Override
        public KingOfSatModul[] newArray(int size) {
            return new KingOfSatModul[size];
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

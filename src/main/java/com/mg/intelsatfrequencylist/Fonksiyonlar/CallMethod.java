/*
 * Combines the MutualMethod helpers with one public instance each of the KingOfSat, LyngSat,
 * FlySat, activity and fragment method classes.
 */
package com.mg.intelsatfrequencylist.Fonksiyonlar;

public class CallMethod<T extends EncapsulateFieldsMethods> extends MutualMethod {

    public KingOfSatMethod km = new KingOfSatMethod();
    public LyngSatMethod lm = new LyngSatMethod();
    public FlySatMethod fm = new FlySatMethod();
    public SpecialActivityMethods sam = new SpecialActivityMethods();
    public SpecialFragmentMethods sfm = new SpecialFragmentMethods();

}

package com.mg.intelsatfrequencylist.Moduller;

import com.mg.intelsatfrequencylist.Fonksiyonlar.EncapsulateFieldsMethods;

/**
 * A menu row: a title and an image resource id.
 */
public class ListModul extends EncapsulateFieldsMethods {

    public ListModul menu(String title, int image) {
        setTitle(title);
        setImage(image);
        return this;
    }
}

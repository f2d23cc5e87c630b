/*
 * Robolectric tests that drive the channel list activities of the three list sources through their
 * custom-filter tab (position 1) and group-filter tab (position 2). The start method loads the
 * bundled CSV lists into the static MoveData tables and then builds the activity, so the static
 * tables are filled before the activity runs. The tab method finds the shown fragment. The
 * openDialog, ok, custom and group methods click through the filter dialog and press OK. The shown
 * method then reads the grid back as channel names joined by '|', so every expected string fixes
 * both which channels appear and their order.
 */
package com.mg.intelsatfrequencylist;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.Spinner;

import com.mg.intelsatfrequencylist.Activity.FlySatActivity;
import com.mg.intelsatfrequencylist.Activity.KingOfSatActivity;
import com.mg.intelsatfrequencylist.Activity.LyngSatActivity;
import com.mg.intelsatfrequencylist.Fonksiyonlar.CsvParse;
import com.mg.intelsatfrequencylist.Fonksiyonlar.EncapsulateFieldsMethods;
import com.mg.intelsatfrequencylist.Fonksiyonlar.MoveData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FilteringTest {

    /** Reads the bundled lists and starts the activity as the "all satellites" row of the list screens does. */
    private static AppCompatActivity start(Class<? extends AppCompatActivity> activityClass) {
        // The Robolectric application context is used both to open the bundled lists and to build
        // the intent.
        Context context = RuntimeEnvironment.getApplication();
        MoveData.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context); // as MainActivity does
        // Each branch reads the frequency list and then the channel list with argument 0. It then
        // points that source's static list at the object MoveData.channelTable holds afterwards.
        // This assigns a reference; it does not copy. Any class other than KingOfSat or LyngSat
        // falls through to the FlySat branch.
        CsvParse csv = new CsvParse();
        if (activityClass == KingOfSatActivity.class) {
            csv.kingOfSatReaderFreq(0, context);
            csv.kingOfSatReaderCh(0, context);
            MoveData.mKingOfSatModulList = MoveData.channelTable;
        } else if (activityClass == LyngSatActivity.class) {
            csv.lyngSatReaderFreq(0, context);
            csv.lyngSatReaderCh(0, context);
            MoveData.mLygnSatModulList = MoveData.channelTable;
        } else {
            csv.flySatReaderFreq(0, context);
            csv.flySatReaderCh(0, context);
            MoveData.mFlySatModulList = MoveData.channelTable;
        }
        // The extra keys are plain string literals, so they have to match the names the activity
        // reads.
        Intent intent = new Intent(context, activityClass).putExtra("sendFirebaseTitle", "all")
                .putExtra("sendMessageTitle", "all").putExtra("activityTitle", "all").putExtra("type", 0);
        // The setup() call runs the lifecycle through resume. Idling the main looper then runs
        // posted work, so the tabs and fragments exist before the activity is returned.
        AppCompatActivity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /**
     * Selecting the tab and idling lets the pager attach its fragment. The fragment is then
     * matched by the suffix of its simple class name: position 1 looks for CustomFilteringFragment
     * and any other position looks for GroupFilteringFragment. If none matches, the method fails
     * with an AssertionError naming the position.
     */
    static Fragment tab(AppCompatActivity activity, int position) {
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(position).select();
        shadowOf(getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass().getSimpleName().endsWith(position == 1 ? "CustomFilteringFragment" : "GroupFilteringFragment")) {
                return fragment;
            }
        }
        throw new AssertionError("no tab " + position);
    }

    /** The channel names the grid shows, ad rows left out. */
    private static String shown(Fragment fragment) {
        Adapter ads = ((GridView) fragment.getView().findViewById(R.id.listview_items)).getAdapter();
        // A missing adapter yields the string "no list", so the assertion shows a readable
        // mismatch.
        if (ads == null) return "no list";
        // The grid's adapter wraps the data adapter in its field "mAdapter". Counting the inner
        // adapter leaves out the ad rows the wrapper adds. Every name is followed by '|', so an
        // empty list gives "" and one channel gives "Name|".
        Adapter data = ReflectionHelpers.getField(ads, "mAdapter");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.getCount(); i++) {
            sb.append(((EncapsulateFieldsMethods) data.getItem(i)).getChannelName()).append('|');
        }
        return sb.toString();
    }

    private static Dialog openDialog(Fragment fragment) {
        fragment.getView().findViewById(R.id.button_create_filtering).performClick();
        shadowOf(getMainLooper()).idle();
        // This returns the most recent dialog Robolectric has seen, so it relies on the click
        // having shown a new one.
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks the views as a user would (each must be enabled), then OK. */
    private static String ok(Fragment fragment, Dialog dialog, int... ids) {
        // The ids are clicked in the order given. Clicking a CheckBox toggles it, so an id listed
        // twice would leave it unticked.
        for (int id : ids) {
            View view = dialog.findViewById(id);
            // A disabled view is refused here, because a user could not have clicked it.
            assertTrue(view.isEnabled());
            view.performClick();
        }
        dialog.findViewById(R.id.okButton).performClick();
        shadowOf(getMainLooper()).idle();
        // After OK the dialog must be dismissed before the grid is read.
        assertFalse(dialog.isShowing());
        return shown(fragment);
    }

    static String custom(Fragment fragment, int... ids) {
        // With no ids, OK is pressed with nothing ticked.
        return ok(fragment, openDialog(fragment), ids);
    }

    private static String group(Fragment fragment, int grouping, String value, int... ids) {
        Dialog dialog = openDialog(fragment);
        // The grouping spinner stays hidden until a grouping radio button is clicked, and it must
        // show after that click.
        assertEquals(View.GONE, dialog.findViewById(R.id.checkboxGroup).getVisibility());
        dialog.findViewById(grouping).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.checkboxGroup).getVisibility());
        Spinner spinner = dialog.findViewById(R.id.spinnerDialogList);
        int position = 0;
        while (!value.equals(spinner.getAdapter().getItem(position))) position++;
        spinner.setSelection(position);
        // Idling after setSelection lets the selection callback run before the kinds are ticked.
        shadowOf(getMainLooper()).idle();
        return ok(fragment, dialog, ids);
    }

    /**
     * The KingOfSat custom tab starts empty. HD plus radio gives 7 channels. Adding free cuts that
     * to the two radios, so free narrows the ticked kinds instead of adding to them. Sort with
     * reverse order lists the SD channels from Mzansi down to Africa. Pressing OK with nothing
     * ticked empties the grid again.
     */
    @Test
    public void kingOfSatCustomFilteringShowsTickedKindsSortedOrNone() {
        Fragment custom = tab(start(KingOfSatActivity.class), 1);
        assertEquals("", shown(custom));
        assertEquals("Savanna Sport HD|Cinéma Afrique HD|Cricket Star 1 HD|Nordic Sport HD|Radio Savanna FM|Radio Sahel Info|Radio Mirch Masti|",
                custom(custom, R.id.checkboxHDKanallar, R.id.checkboxRDKanallar));
        assertEquals("Radio Sahel Info|Radio Mirch Masti|",
                custom(custom, R.id.checkboxHDKanallar, R.id.checkboxRDKanallar, R.id.checkboxFreeKanallar));
        assertEquals("Mzansi News|Lagos Television International|Gulf Max Movies|Desh National|Danube Music|Bollywood Masala Africa|Al Noor Quran|Africa UHD Demo|",
                custom(custom, R.id.checkboxSDKanallar, R.id.checkboxEnableSort, R.id.radioReverseSort));
        assertEquals("Savanna Movies 4K|Africa UHD Demo|Polar TV 4K|Kalahari Kids 3D|Savanna EPG|IS-17 Carrier Data|Feed 1|Feed 2|",
                custom(custom, R.id.checkboxUHDKanallar, R.id.checkbox3DKanallar, R.id.checkboxDataKanallar, R.id.checkboxNullKanallar));
        assertEquals("", custom(custom));
    }

    /**
     * On LyngSat, sort alone lists every channel. String.split drops the trailing empty piece
     * after the last '|', so "a|b|" counts 2 and the 17 pieces are 17 channel names.
     */
    @Test
    public void lyngSatCustomFilteringShowsTickedKindsSortedOrAllWhenOnlySorting() {
        Fragment custom = tab(start(LyngSatActivity.class), 1);
        assertEquals("Euro Kids|Retro Analog TV|",
                custom(custom, R.id.checkboxHDKanallar, R.id.checkboxAnalogKanallar, R.id.checkboxFreeKanallar));
        // With sort ticked, the six UHD, 3D and radio channels come out in alphabetical order.
        assertEquals("Atlantic Cinema 4K|Atlantic Radio|Desert Music Radio|Gulf Quran Radio|Gulf Ultra 4K|Ocean 3D|",
                custom(custom, R.id.checkboxUHDKanallar, R.id.checkbox3DKanallar, R.id.checkboxRDKanallar, R.id.checkboxEnableSort));
        assertEquals("Sahara Interactive|Globecast feed|", custom(custom, R.id.checkboxIntacKanallar, R.id.checkboxFeedKanallar));
        assertEquals("", custom(custom));
        assertEquals(17, custom(custom, R.id.checkboxEnableSort).split("\\|").length);
    }

    /**
     * On FlySat, free narrows the UHD and multi-resolution channels to two. SD plus CI keeps only
     * the encrypted SD ones. The data, feed, test and radio kinds together give the union of five
     * channels.
     */
    @Test
    public void flySatCustomFilteringShowsTickedKindsAndFreeOrEncrypted() {
        Fragment custom = tab(start(FlySatActivity.class), 1);
        assertEquals("Ocean News SD|Levant Drama|", custom(custom, R.id.checkboxSDKanallar, R.id.checkboxCIKanallar));
        assertEquals("Ganga Ultra|Ganga Cinema HD|",
                custom(custom, R.id.checkboxUHDKanallar, R.id.checkboxMltresKanallar, R.id.checkboxFreeKanallar));
        assertEquals("Maldives Today|", custom(custom, R.id.checkboxFreeConKanallar));
        // free-to-air alone leaves out the conditional free (TFTA) channel
        assertEquals("Kilimanjaro TV|Radio Kilimanjaro -R-|Ganga Music|Ganga Cinema HD|Ganga Ultra|Gulf Quran -R-|",
                custom(custom, R.id.checkboxFreeKanallar));
        assertEquals("Zambezi Guide|Cape Feed|Test Pattern IS-20|Radio Kilimanjaro -R-|Gulf Quran -R-|",
                custom(custom, R.id.checkboxDataKanallar, R.id.checkboxFeedKanallar, R.id.checkboxTestKanallar, R.id.checkboxRDKanallar));
    }

    /**
     * The KingOfSat group tab also starts empty. Package, language, country and theme each limit
     * the result to the chosen group. With no kinds ticked, as for Egypt and Sports, the whole
     * group is expected.
     */
    @Test
    public void kingOfSatGroupFilteringShowsTheChosenGroupsTickedKinds() {
        Fragment group = tab(start(KingOfSatActivity.class), 2);
        assertEquals("", shown(group));
        assertEquals("Savanna Sport HD|Radio Savanna FM|",
                group(group, R.id.radioPackage, "Savanna Compact", R.id.checkboxHDKanallar, R.id.checkboxRDKanallar));
        assertEquals("Radio Sahel Info|", group(group, R.id.radioLanguage, "French", R.id.checkboxFreeKanallar));
        assertEquals("Al Noor Quran|", group(group, R.id.radioCountry, "Egypt"));
        assertEquals("Savanna Sport HD|Cricket Star 1 HD|Nordic Sport HD|", group(group, R.id.radioTheme, "Sports"));

        Dialog dialog = openDialog(group);
        dialog.findViewById(R.id.radioEncryption).performClick();
        shadowOf(getMainLooper()).idle();
        // Grouping by encryption disables the free and CI boxes in the dialog.
        assertFalse(dialog.findViewById(R.id.checkboxFreeKanallar).isEnabled());
        assertFalse(dialog.findViewById(R.id.checkboxCIKanallar).isEnabled());
        dialog.findViewById(R.id.cancelButton).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Cancel leaves the grid as the previous OK left it, which is the Sports result.
        assertEquals("Savanna Sport HD|Cricket Star 1 HD|Nordic Sport HD|", shown(group));
        assertEquals("Polar TV 4K|Nordic Sport HD|Gulf Max Movies|",
                group(group, R.id.radioEncryption, "Conax", R.id.checkboxEnableSort, R.id.radioReverseSort));
    }

    /**
     * For LyngSat, HD within the Europe beam gives two channels, and adding CI narrows that to the
     * encrypted one.
     */
    @Test
    public void lyngSatGroupFilteringByBeamProviderAndEncryption() {
        Fragment group = tab(start(LyngSatActivity.class), 2);
        assertEquals("Atlantic One HD|Euro Kids|", group(group, R.id.radioBeam, "Europe", R.id.checkboxHDKanallar));
        assertEquals("Atlantic One HD|", group(group, R.id.radioBeam, "Europe", R.id.checkboxHDKanallar, R.id.checkboxCIKanallar));
        assertEquals("Desert Music Radio|Sahara Interactive|",
                group(group, R.id.radioProvider, "Sahara Vision", R.id.checkboxRDKanallar, R.id.checkboxIntacKanallar));
        assertEquals("Atlantic Cinema 4K|Gulf Ultra 4K|Ocean 3D|",
                group(group, R.id.radioEncryption, "Conax", R.id.checkboxEnableSort));
    }

    /**
     * For FlySat, the last Ganga Dish case gives the same three channels as free alone, but in a
     * different order. The expected string pins that order too.
     */
    @Test
    public void flySatGroupFilteringByPackageAndCaType() {
        Fragment group = tab(start(FlySatActivity.class), 2);
        assertEquals("Maldives Today|", group(group, R.id.radioPackage, "Ganga Dish", R.id.checkboxNullKanallar));
        assertEquals("Ganga Music|Ganga Cinema HD|Ganga Ultra|", group(group, R.id.radioPackage, "Ganga Dish", R.id.checkboxFreeKanallar));
        assertEquals("Zambezi HD|", group(group, R.id.radioPackage, "Zambezi Pack", R.id.checkboxHDKanallar));
        assertEquals("Ganga Music|Ganga Ultra|Ganga Cinema HD|", group(group, R.id.radioPackage, "Ganga Dish",
                R.id.checkboxHDKanallar, R.id.checkboxUHDKanallar, R.id.checkboxMltresKanallar, R.id.checkboxFreeKanallar));
        assertEquals("Ocean Sport|Ocean News SD|", group(group, R.id.radioEncryption, "Conax",
                R.id.checkboxSDKanallar, R.id.checkboxEnableSort, R.id.radioReverseSort));
    }

    /**
     * The search item is selected through onMenuItemSelected, and then the query is submitted with
     * submit set to true.
     */
    private static void search(AppCompatActivity activity, String text) {
        MenuItem item = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search2);
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
        ((SearchView) item.getActionView()).setQuery(text, true);
        shadowOf(getMainLooper()).idle();
    }

    private static void refresh(AppCompatActivity activity) {
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL,
                ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.refresh));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void searchInAFilteredTabSearchesTheFilteredChannelsAndRefreshGoesBack() {
        AppCompatActivity activity = start(KingOfSatActivity.class);
        Fragment custom = tab(activity, 1);
        // before any custom filter, refresh goes back to the (empty) custom result
        search(activity, "savanna");
        refresh(activity);
        assertEquals("", shown(custom));
        custom(custom, R.id.checkboxHDKanallar, R.id.checkboxUHDKanallar);
        search(activity, "savanna");
        assertEquals("Savanna Sport HD|Savanna Movies 4K|", shown(custom));
        refresh(activity);
        assertEquals(7, shown(custom).split("\\|").length);

        Fragment group = tab(activity, 2);
        assertEquals("Savanna Sport HD|Radio Savanna FM|Bollywood Masala Africa|", group(group, R.id.radioPackage, "Savanna Compact"));
        search(activity, "RADIO");
        assertEquals("Radio Savanna FM|", shown(group));
        refresh(activity);
        assertEquals("Savanna Sport HD|Radio Savanna FM|Bollywood Masala Africa|", shown(group));
    }
}

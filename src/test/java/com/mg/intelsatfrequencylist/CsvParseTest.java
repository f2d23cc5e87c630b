/*
 * These Robolectric tests check how CsvParse writes and reads the satellite lists. The first test
 * writes a header, one KingOfSat frequency row and one channel row into the storage directory,
 * then reads them back with source 1. It checks that values with commas, quotes, HTML, JSON, empty
 * strings and a newline come back unchanged. The second test reads the bundled lists of all three
 * sources with source 0. Using reflection over the named getters, it checks that no row has a null
 * field and that every channel's FreqId belongs to some frequency row. Results are read from the
 * static MoveData tables that the reader calls fill.
 */
package com.mg.intelsatfrequencylist;

import android.content.Context;

import com.mg.intelsatfrequencylist.Fonksiyonlar.CsvParse;
import com.mg.intelsatfrequencylist.Fonksiyonlar.EncapsulateFieldsMethods;
import com.mg.intelsatfrequencylist.Fonksiyonlar.MoveData;
import com.mg.intelsatfrequencylist.Fonksiyonlar.MutualMethod;
import com.mg.intelsatfrequencylist.Moduller.KingOfSatModul;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CsvParseTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void writtenRowsReadBackFromStorage() {
        // The writers put their files under getFilePath(). mkdirs creates that directory if it is
        // missing and does nothing if it already exists.
        new File(new MutualMethod().getFilePath()).mkdirs();
        CsvParse csv = new CsvParse();
        // The header is written first so that reading with 1 finds the column titles checked
        // below.
        csv.kingOfSatHeader();
        String json = "{\"apid\":[{\"pid\":\"1021\",\"lang\":\"English\",\"codec\":\"AAC\",\"uncode\":\" eng\"}]}";
        // The values follow the getter order used in checkLists, ending with NetworkId "1" and
        // TransponderId "2". The beam holds a comma and the provider holds embedded quotes, and
        // the reader must neither split nor strip them.
        csv.kingOfSatWriterFreq(4, "68.5°E", "Intelsat 20", "11474.00", "V", "1K", "tp.php?tp=1", "Global, C band",
                "beam.php?b=1", "DVB-S2", "8PSK", "27500", "3/4", "Say \"hi\"", "", "1", "2");
        // FreqId 4 ties this channel to the frequency row. Its cells include a comma, HTML, a JSON
        // object full of quotes, three empty cells and a two-line history.
        csv.kingOfSatWriterCh(4, 0, "Alpha, TV", "Spain", "News", "A / B / ", "a.php || ", "Irdeto/Conax", "101",
                "MPEG-4,High Definition", "<b>512</b>", json, "", "", "", "2019-01-05", "line1\nline2");
        csv.kingOfSatReaderFreq(1, context);
        csv.kingOfSatReaderCh(1, context);

        assertEquals("Orbital Position", MoveData.csvTitleFreq[1]);
        assertEquals(17, MoveData.csvTitleCh.length);
        KingOfSatModul freq = (KingOfSatModul) MoveData.freqTable.get(0);
        assertEquals(1, MoveData.freqTable.size());
        assertEquals(4, freq.getFreqId());
        assertEquals("Global, C band", freq.getBeam());
        assertEquals("Say \"hi\"", freq.getProvider());
        // An empty cell reads back as an empty string, not as null.
        assertEquals("", freq.getBitrate());
        assertEquals("2", freq.getTransponderId());
        KingOfSatModul ch = (KingOfSatModul) MoveData.channelTable.get(0);
        assertEquals(1, MoveData.channelTable.size());
        assertEquals("Alpha, TV", ch.getChannelName());
        assertEquals("MPEG-4,High Definition", ch.getType());
        assertEquals("<b>512</b>", ch.getV_pid());
        assertEquals(json, ch.getA_pid());
        assertEquals("", ch.getPMT());
        // The embedded newline stays inside one cell instead of starting a new row.
        assertEquals("line1\nline2", ch.getHistory());
    }

    @Test
    public void bundledListsGiveLinkedRowsWithoutNulls() throws Exception {
        CsvParse csv = new CsvParse();
        csv.kingOfSatReaderFreq(0, context);
        csv.kingOfSatReaderCh(0, context);
        // Each string lists, separated by single spaces, getter names without "get": first those
        // checked on every frequency row, then those checked on every channel row. The three
        // sources carry different columns.
        checkLists("OrbitalPosition Satellite Frequency Polarization TXP TransponderLink Beam BeamLink Standart"
                        + " Modulation SymbolRate FEC Provider Bitrate NetworkId TransponderId",
                "ChannelName Country Category Package PackageLink Encryption Sid Type V_pid A_pid PMT PCR TXT Update History");
        csv.lyngSatReaderFreq(0, context);
        csv.lyngSatReaderCh(0, context);
        checkLists("TXP Frequency Polarization SymbolRate FEC Satellite OrbitalPosition Beam dBW System Modulation"
                        + " OnId Tid CN_Lock Source Date BeamLink",
                "ChNo ChannelName ServiceType Package Provider Resolution Encryption Sid V_pid Apid_lang Type Type2"
                        + " Date ChLink PackageLink ProviderLink FreeTvAndRadio StreamTvAndRadio Teletext");
        csv.flySatReaderFreq(0, context);
        csv.flySatReaderCh(0, context);
        checkLists("TXP Frequency Polarization SymbolRate FEC Satellite OrbitalPosition FootPrints Modulation Date"
                        + " Source Comments Beam",
                "ChannelName V_pid Apid_lang Package Sid Type Type2 CaType Resolution PackageLink Website FSatPg");
    }

    // Every listed getter is non-null on every row, and every channel points at an existing frequency row
    private void checkLists(String freqGetters, String chGetters) throws Exception {
        assertFalse(MoveData.freqTable.isEmpty());
        assertFalse(MoveData.channelTable.isEmpty());
        assertNotNull(MoveData.csvTitleFreq);
        assertNotNull(MoveData.csvTitleCh);
        // Ids from all frequency rows are collected first, so a channel may point at any of them,
        // whatever the order.
        Set<Integer> freqIds = new HashSet<>();
        for (Object row : MoveData.freqTable) {
            assertNoNull(row, freqGetters);
            freqIds.add(((EncapsulateFieldsMethods) row).getFreqId());
        }
        for (Object row : MoveData.channelTable) {
            assertNoNull(row, chGetters);
            assertTrue(freqIds.contains(((EncapsulateFieldsMethods) row).getFreqId()));
        }
    }

    /**
     * Each name is looked up on EncapsulateFieldsMethods, so "Beam" calls getBeam(). A name with
     * no such getter throws NoSuchMethodException and fails the test. The failure message lists
     * every getter that returned null, not only the first.
     */
    private void assertNoNull(Object row, String getters) throws Exception {
        List<String> nulls = new ArrayList<>();
        for (String name : getters.split(" ")) {
            if (EncapsulateFieldsMethods.class.getMethod("get" + name).invoke(row) == null) nulls.add(name);
        }
        assertTrue(nulls.toString(), nulls.isEmpty());
    }
}

/*
 * Robolectric tests of KingOfSatMethod's row helpers, plus one FlySatMethod lookup. Each test
 * builds KingOfSatModul rows with the row factory and checks lookup by frequency id, column
 * splitting, whole-piece matching, audio-pid JSON parsing and string joining. getFreq reads the
 * static MoveData.freqTable, so the first test fills that shared table before calling it. The
 * other tests work only on the rows or strings they pass in. Expected values follow from the
 * inputs: for example, the package "A / B / " split on "/" gives the trimmed non-empty pieces A
 * and B.
 */
package com.mg.intelsatfrequencylist;

import com.mg.intelsatfrequencylist.Fonksiyonlar.FlySatMethod;
import com.mg.intelsatfrequencylist.Fonksiyonlar.KingOfSatMethod;
import com.mg.intelsatfrequencylist.Fonksiyonlar.MoveData;
import com.mg.intelsatfrequencylist.Moduller.FlySatModul;
import com.mg.intelsatfrequencylist.Moduller.KingOfSatModul;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MethodTest {

    /**
     * JUnit makes a new test-class instance for each test, so each test gets its own
     * KingOfSatMethod.
     */
    private final KingOfSatMethod km = new KingOfSatMethod();
    /**
     * Audio-pid JSON with two entries. The second has an empty lang, and the tests expect its
     * trimmed uncode "por" to be used in its place.
     */
    private static final String APID = "{\"apid\":[{\"pid\":\"1021\",\"lang\":\"English\",\"codec\":\"AAC\",\"uncode\":\" eng\"},"
            + "{\"pid\":\"1022\",\"lang\":\"\",\"codec\":\"AC3\",\"uncode\":\" por\"}]}";

    /**
     * Sets just the frequency id, package and audio-pid JSON; every other field keeps its
     * KingOfSatModul default.
     */
    private static KingOfSatModul row(int freqId, String aPackage, String aPid) {
        KingOfSatModul row = new KingOfSatModul();
        row.setFreqId(freqId);
        row.setPackage(aPackage);
        row.setA_pid(aPid);
        return row;
    }

    @Test
    public void getFreqWithNoMatchGivesARowWithEmptyFields() {
        KingOfSatModul freq = row(1, "", "");
        MoveData.freqTable = new ArrayList<>(Arrays.asList(freq));
        // A matching freqId returns the very table row (assertSame), not a copy. Id 2 has no match
        // and must yield a row whose frequency and satellite are empty strings rather than null.
        assertSame(freq, km.getFreq(row(1, null, null)));
        KingOfSatModul none = km.getFreq(row(2, null, null));
        assertEquals("", none.getFrequency());
        assertEquals("", none.getSatellite());
        FlySatModul flyChannel = new FlySatModul();
        flyChannel.setFreqId(7);
        // The FlySat lookup is expected to give the same empty-field fallback, here an empty FEC
        // for id 7.
        assertEquals("", new FlySatMethod().getFreq(flyChannel).getFEC());
    }

    @Test
    public void getAllColGivesDistinctTrimmedPiecesInFirstSeenOrder() {
        List<KingOfSatModul> rows = Arrays.asList(row(2, "A / B / ", null), row(1, " B/C", null), row(2, null, null), row(3, "", null));
        // Pieces are trimmed, empties are dropped and each value is kept once: "A / B / " gives A
        // and B, " B/C" adds only C, and the null and empty packages add nothing.
        assertArrayEquals(new String[]{"A", "B", "C"}, km.getAllCol(rows, "Package", "/"));
        // The column name picks the getter; FreqId values 2, 1, 2, 3 come out as 2, 1, 3, in
        // first-seen order.
        assertArrayEquals(new String[]{"2", "1", "3"}, km.getAllCol(rows, "FreqId", ","));
        // The separator ".|" is taken literally, not as a regex, so the text splits only at ".|"
        // and the "/" inside each piece stays.
        assertArrayEquals(new String[]{"A / B", "B/C"}, km.getAllCol(Arrays.asList(row(1, "A / B.| B/C", null)), "Package", ".|"));
    }

    @Test
    public void selectedColumnMatchesWholePiecesAndApidLanguages() {
        // A term must equal a whole trimmed piece: "Plain Pack" matches, but "Pack" does not,
        // although it is a substring.
        assertTrue(km.selectedColumn("Pack One / Plain Pack / ", "Plain Pack"));
        assertFalse(km.selectedColumn("Pack One / Plain Pack / ", "Pack"));
        // Pieces may be split by "/" or by ",", with or without spaces around them.
        assertTrue(km.selectedColumn("Irdeto/Conax", "Conax"));
        assertTrue(km.selectedColumn("Spain, Portugal", "Portugal"));
        // A null column gives no match instead of an exception.
        assertFalse(km.selectedColumn(null, "Spain"));
        // For audio-pid JSON the term is matched against languages (the empty lang falls back to
        // "por"), not against codecs such as AAC.
        assertTrue(km.selectedColumn(APID, "por"));
        assertFalse(km.selectedColumn(APID, "AAC"));
    }

    @Test
    public void apidSkipsBadJsonAndConvertStringApidNeverThrows() {
        // The text "null", truncated JSON and a null field are skipped without error; only the
        // full APID row adds its languages.
        List<KingOfSatModul> channels = Arrays.asList(row(1, null, "null"), row(1, null, "{\"apid\":[{"), row(1, null, null), row(1, null, APID));
        assertArrayEquals(new String[]{"English", "por"}, km.Apid(channels));
        // Each entry renders as "pid lang codec<br>", with the empty lang replaced by the trimmed
        // uncode.
        assertEquals("1021 English AAC<br>1022 por AC3<br>", km.convertStringApid(APID));
        // Input that does not parse comes back unchanged.
        assertEquals("null", km.convertStringApid("null"));
        assertEquals("{\"apid\":[{", km.convertStringApid("{\"apid\":[{"));
    }

    @Test
    public void editStringJoinsTheNonEmptyPieces() {
        // Pieces are trimmed, blank ones are dropped and the rest are joined with the third
        // argument; null input gives the empty string.
        assertEquals("A, B", km.editString("A / B / ", "/", ", "));
        assertEquals("Irdeto, Conax", km.editString("Irdeto,Conax", ",", ", "));
        assertEquals("", km.editString(null, "/", ", "));
    }
}

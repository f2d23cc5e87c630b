/*
 * Builds the text for a send screen from one of two sources and hands it to another app through
 * the share chooser. With a nonzero "select" extra, it joins one MoveData send list with line
 * breaks. Otherwise it looks up the requested frequency ids in MoveData.freqTable, writes those
 * rows into the EditText and places the sorting FAB beside them. The Send menu item reads whatever
 * the EditText holds at that moment, so edits the user makes are sent as well.
 */
package com.mg.intelsatfrequencylist.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.mg.intelsatfrequencylist.ChildFragment.FabButtonFragment;
import com.mg.intelsatfrequencylist.Fonksiyonlar.CallMethod;
import com.mg.intelsatfrequencylist.Fonksiyonlar.EncapsulateFieldsMethods;
import com.mg.intelsatfrequencylist.Fonksiyonlar.MoveData;
import com.mg.intelsatfrequencylist.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Editable text to hand to another app. With int extra "select" (1 KingOfSat, 2 LyngSat, 3 FlySat)
 * it shows that source's send list; otherwise the transponders named by the "freqIds" extra (rows
 * of MoveData.freqTable) under the "title" extra, with the FAB that opens the sorting dialog.
 */
public class SendMessageActivity extends AppCompatActivity {

    EditText sendText;
    String mTitle;

    CallMethod callMethod = new CallMethod();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.send_message_layout);
        sendText = findViewById(R.id.send_message_text);

        // Missing extras give an empty Bundle, whose getInt returns 0. An intent with no extras
        // therefore takes the transponder-list branch with an empty row list.
        Bundle arguments = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        int select = arguments.getInt("select");
        if (select != 0) {
            mTitle = getString(R.string.menu_send);
            // Any nonzero value other than 1 or 2 falls through to the FlySat list, so 5 behaves
            // like 3.
            List<String> sendList = select == 1 ? MoveData.sendlistKinq : select == 2 ? MoveData.sendlistLygnSat : MoveData.sendlistFlySat;
            // Runs only on first creation. After a recreate, the EditText keeps the text it
            // restored itself, including the user's edits.
            if (savedInstanceState == null) sendText.setText(TextUtils.join("\n", sendList));
        } else {
            mTitle = TextUtils.isEmpty(arguments.getString("title")) ? getString(R.string.menu_tp_list) : arguments.getString("title");
            ArrayList<EncapsulateFieldsMethods> rows = new ArrayList<>();
            // Output order follows freqIds, not the table. Each id takes the first row carrying
            // that id, an id with no row is skipped, and a repeated id adds the same row twice.
            // Every freqTable element must be an EncapsulateFieldsMethods, or the cast throws.
            ArrayList<Integer> freqIds = arguments.getIntegerArrayList("freqIds");
            if (freqIds != null) {
                for (int freqId : freqIds) {
                    for (Object row : MoveData.freqTable) {
                        if (((EncapsulateFieldsMethods) row).getFreqId() == freqId) {
                            rows.add((EncapsulateFieldsMethods) row);
                            break;
                        }
                    }
                }
            }
            if (savedInstanceState == null) callMethod.writeOnlyFreqEdittext(rows, sendText, false);
            // The FAB keeps the rows and this EditText in static fields, so it is set up again on
            // every create.
            FabButtonFragment button = new FabButtonFragment().newInstance(7, "menu", rows, sendText);
            callMethod.sfm.replaceFragment(getSupportFragmentManager(), R.id.fab_frame, button);
        }

        // Both branches have set mTitle by this point, and the same value later becomes the share
        // subject.
        callMethod.sam.createActionBar(mTitle, getSupportActionBar());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // The shared main menu is cut down to the items this screen uses, and Send is pinned to
        // the action bar.
        menu.findItem(R.id.action_search2).setVisible(false);
        menu.findItem(R.id.refresh).setVisible(false);
        menu.findItem(R.id.tpList).setVisible(false);
        menu.findItem(R.id.Send).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.Send:
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_SUBJECT, mTitle);
                send.putExtra(Intent.EXTRA_TEXT, sendText.getText().toString());
                // When no app can take plain text, the chooser is not opened and a toast is shown
                // instead.
                if (send.resolveActivity(getPackageManager()) != null) {
                    startActivity(Intent.createChooser(send, getString(R.string.menu_send)));
                } else {
                    callMethod.sam.showToastMessage(getString(R.string.send_select_app_error), this);
                }
                return true;
            default:
                // Items not handled here return false, which leaves them to the default handling.
                return false;
        }
    }
}

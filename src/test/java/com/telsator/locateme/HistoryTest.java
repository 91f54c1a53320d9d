/*
 * Tests the history file from end to end: places are saved through MainActivity's save dialog,
 * read back on UserHistory, and deleted, backed up and restored through Options list items 0, 1
 * and 2. JUnit makes a new instance per test, so each test starts from its own signed-in
 * MainActivity with a fix at the CENTRE address.
 */
package com.telsator.locateme;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Saving places, the history screen, and Options over the same file. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    private final MainActivity main = Device.signedInMain(28.6301, 77.2201);

    private void save(String title) {
        // Types the title into the newest dialog and presses its positive button, so savePlace
        // appends one line carrying the fix's address.
        main.findViewById(R.id.save).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.save_title)).setText(title);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.idle();
    }

    private UserHistory history() throws ClassNotFoundException {
        main.findViewById(R.id.history).performClick();
        // Each call starts a new UserHistory, which reads the file afresh.
        return Device.follow(main);
    }

    private void option(int position) throws ClassNotFoundException {
        main.findViewById(R.id.options).performClick();
        // Options is built from MainActivity's started intent, and its list item at the given
        // position is clicked directly.
        Options options = Device.follow(main);
        ((ListView) options.findViewById(R.id.options_list_id)).performItemClick(null, position, position);
    }

    private int rows() throws ClassNotFoundException {
        return ((RecyclerView) history().findViewById(R.id.recycler_view_history)).getAdapter().getItemCount();
    }

    @Test
    public void twoSavesAreListedWithTitleAddressTimeAndDate() throws Exception {
        save("Home");
        save("Office");
        UserHistory history = history();
        String[] titles = {"Home", "Office"};
        // Rows come back in save order because savePlace appends; only the shapes of time and date
        // are checked, since their values depend on the clock.
        for (int i = 0; i < 2; i++) {
            View row = Device.row(history, R.id.recycler_view_history, i);
            assertEquals(titles[i], Device.text(row, R.id.title_history));
            assertEquals(AccountTest.CENTRE, Device.text(row, R.id.addr_history));
            assertTrue(Device.text(row, R.id.time_history).matches("\\d\\d:\\d\\d"));
            assertTrue(Device.text(row, R.id.date_history).matches("\\d\\d/\\d\\d/\\d{4}"));
        }
    }

    @Test
    public void aRowCopiesAndSharesItsAddress() throws Exception {
        save("Home");
        UserHistory history = history();
        View row = Device.row(history, R.id.recycler_view_history, 0);

        // Copy puts the bare address on the clipboard; share wraps a text intent in a chooser, and
        // that text need only contain the address.
        row.findViewById(R.id.copy_history).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(AccountTest.CENTRE, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        row.findViewById(R.id.share_history).performClick();
        Intent chooser = shadowOf(history).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(AccountTest.CENTRE));
    }

    @Test
    public void deleteEmptiesTheHistory() throws Exception {
        save("Home");
        option(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.idle();
        assertEquals("History Deleted.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows());
    }

    @Test
    public void restoreAppendsWhatWasBackedUp() throws Exception {
        save("Home");
        // Backup needs write access to external storage, so it is granted before item 1 is
        // clicked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        option(1);
        assertEquals("Backup Created Successfully", ShadowToast.getTextOfLatestToast());
        option(2);
        assertEquals("Restored Successfully", ShadowToast.getTextOfLatestToast());
        // The one backed-up line is appended to the one still in the file, so the list has two
        // rows.
        assertEquals(2, rows());
    }

    @Test
    public void restoreWithoutABackupSaysSo() throws Exception {
        option(2);
        // With nothing backed up, restore only shows a toast and no row appears.
        assertEquals("No History!!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows());
    }
}

/*
 * Drives the chat-up template screen end to end against the test server. A new member taps the
 * list's only row, which opens a SalutationDialog, and types a greeting. The saved greeting is
 * then read back from the backend store under the "word" kind, and its delete control stays
 * hidden. After backend.operate("approve"), a fresh screen reloads the list, deletes the word
 * through the confirm dialog and finds the store empty. button() locates that dialog's button by
 * its visible text.
 */
package tf.miyue.xh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tf.miyue.xh.TestServer.tap;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bean.LoginInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Backend;
import backend.Chat;
import tf.miyue.xh.R;
import tf.miyue.xh.TestServer;
import tf.miyue.xh.dialog.SalutationDialog;

/** Chat-up templates, kept by the server, under review until the moderators pass them. */
@RunWith(RobolectricTestRunner.class)
public class ChatUpSetActivityTest {

    /**
     * Static, so the numbers keep rising across test instances in one run; the first sign-up uses
     * mobile "13163001000", the next "13163001001".
     */
    private static int nextMobile = 1000;
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestServer.get();
    }

    @Test
    public void greetingWordIsSavedForReviewAndOncePassedCanBeDeleted() {
        LoginInfoBean me = TestServer.signUp("1316300" + (nextMobile++), "小雅", "1996-06-06", "2");
        ChatUpSetActivity screen = Robolectric.buildActivity(ChatUpSetActivity.class).setup().get();
        RecyclerView words = screen.findViewById(R.id.recycler_view);
        // The list fills asynchronously, so poll; before any word is saved it holds one row, and
        // tapping that row opens the editor.
        TestServer.until(() -> words.getChildCount() == 1);
        tap(words.getChildAt(0));
        Dialog edit = ShadowDialog.getLatestDialog();
        assertTrue(edit instanceof SalutationDialog);
        ((EditText) edit.findViewById(R.id.edit_text)).setText("你好，很高兴认识你");
        tap(edit.findViewById(R.id.confirm_tv));
        // A second row appears only once the save has come back, so the toast and store checks run
        // after it.
        TestServer.until(() -> words.getChildCount() == 2);
        assertTrue(ShadowToast.showedToast("保存成功"));
        assertEquals(List.of("你好，很高兴认识你"), Chat.accosts(backend.store(), me.getId(), "word"));
        // While the word awaits review, its row at position 0 hides the delete control.
        assertEquals(View.GONE, words.getChildAt(0).findViewById(R.id.delect).getVisibility());

        backend.operate("approve");
        // A new screen instance is needed to fetch the list again after approval; the first one
        // keeps its old rows.
        ChatUpSetActivity again = Robolectric.buildActivity(ChatUpSetActivity.class).setup().get();
        RecyclerView passed = again.findViewById(R.id.recycler_view);
        TestServer.until(() -> passed.getChildCount() == 2);
        tap(passed.getChildAt(0).findViewById(R.id.delect));
        // The confirm dialog's button is found by its label, searched from the window's decor
        // view.
        tap(button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        TestServer.until(() -> passed.getChildCount() == 1);
        assertEquals(List.of(), Chat.accosts(backend.store(), me.getId(), "word"));
    }

    /**
     * Depth-first, parent before children, returning the first TextView (buttons included) whose
     * text equals the label, or null when none matches.
     */
    private static View button(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = button(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

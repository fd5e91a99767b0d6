package gm.prisalin.com.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import gm.prisalin.com.R;
import gm.prisalin.com.okhttp.LoginApi;

import java.text.SimpleDateFormat;
import java.util.Date;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Sending a group SMS: numbers pasted into the batch import are split and checked, come
 * back to the group-send screen, get running goods numbers, and go on to the template choice as
 * "|"-joined lists.
 */
@RunWith(RobolectricTestRunner.class)
public class GmSmsGroupActivityTest {

    private final String day = new SimpleDateFormat("dd").format(new Date());

    @Before
    public void enterTheModule() {
        // The host enters the module through LoginApi, which sets up the module's storage.
        new LoginApi(RuntimeEnvironment.getApplication());
    }

    @Test
    public void importedNumbersAreNumberedAndHandedToTheTemplateChoice() {
        GmSmsGroupActivity group = Robolectric.buildActivity(GmSmsGroupActivity.class).setup().get();
        group.findViewById(R.id.batch_import).performClick();
        ShadowActivity.IntentForResult forImport = shadowOf(group).getNextStartedActivityForResult();
        assertEquals(GmBatchImportActivity.class.getName(), forImport.intent.getComponent().getClassName());

        GmBatchImportActivity batch = Robolectric.buildActivity(GmBatchImportActivity.class, forImport.intent).setup().get();
        ((EditText) batch.findViewById(R.id.et_content)).setText("13800138000，13900139000  15000150000");
        batch.findViewById(R.id.right).performClick();
        assertTrue(batch.isFinishing());
        assertEquals(100, shadowOf(batch).getResultCode());
        Intent result = shadowOf(batch).getResultIntent();
        assertArrayEquals(new String[]{"13800138000", "13900139000", "15000150000"}, result.getStringArrayExtra("numStr"));

        shadowOf(group).receiveResult(forImport.intent, 100, result);
        assertEquals("(3)", ((TextView) group.findViewById(R.id.num_list)).getText().toString());

        group.findViewById(R.id.btn_confirm_mass).performClick();
        Intent next = shadowOf(group).getNextStartedActivity();
        assertEquals(GmMassNotificationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("15000150000|13900139000|13800138000", next.getStringExtra("phones"));
        assertEquals(day + "0003|" + day + "0002|" + day + "0001", next.getStringExtra("nums"));
        assertTrue(next.getBooleanExtra("fromSmsGroups", false));

        // The template choice offers to send to all three.
        GmMassNotificationActivity choice = Robolectric.buildActivity(GmMassNotificationActivity.class, next).create().get();
        Button send = choice.findViewById(R.id.btn_send);
        assertTrue(send.getText().toString().contains("3"));
    }

    @Test
    public void aClearedBatchBringsNoNumberAndAHundredGoodOnesPassBesideWrongOnes() {
        // typed and cleared again: nothing comes back
        GmBatchImportActivity cleared = Robolectric.buildActivity(GmBatchImportActivity.class).setup().get();
        EditText content = cleared.findViewById(R.id.et_content);
        content.setText("13800138000");
        content.setText("");
        cleared.findViewById(R.id.right).performClick();
        assertTrue(cleared.isFinishing());
        assertNull(shadowOf(cleared).getResultIntent());

        // 100 good numbers and 2 wrong ones: the 100 come back once going on is confirmed
        StringBuilder numbers = new StringBuilder("12345,67890");
        for (int i = 0; i < 100; i++) {
            numbers.append(',').append(13800138000L + i);
        }
        GmBatchImportActivity batch = Robolectric.buildActivity(GmBatchImportActivity.class).setup().get();
        ((EditText) batch.findViewById(R.id.et_content)).setText(numbers);
        batch.findViewById(R.id.right).performClick();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.btn_sms_positive).performClick();
        assertTrue(batch.isFinishing());
        assertEquals(100, shadowOf(batch).getResultIntent().getStringArrayExtra("numStr").length);
    }

    @Test
    public void typedNumbersAreCheckedCountedAndNumberedByMode() {
        GmSmsGroupActivity group = Robolectric.buildActivity(GmSmsGroupActivity.class).setup().get();
        EditText phone = group.findViewById(R.id.et_phone);
        TextView count = group.findViewById(R.id.num_list);

        group.findViewById(R.id.btn_confirm_mass).performClick();
        assertEquals("请输入电话号码", ShadowToast.getTextOfLatestToast());

        phone.setText("12800138000");            // not a mobile: refused and left for correcting
        assertEquals("12800138000", phone.getText().toString());
        phone.setText("13800138000");
        phone.setText("13800138000");            // a repeat is kept and counted
        assertEquals("(2)", count.getText().toString());
        assertEquals("", phone.getText().toString());

        ListView rows = group.findViewById(R.id.lv_goods);
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        View newest = rows.getChildAt(0);
        assertEquals("13800138000", ((TextView) newest.findViewById(R.id.tv_phone_num)).getText().toString());
        assertEquals(day + "0002", ((TextView) newest.findViewById(R.id.tv_good_no)).getText().toString());
        assertEquals("2", ((TextView) newest.findViewById(R.id.tv_phone_amount)).getText().toString());

        // Switching the numbering mode on a filled list asks first, then clears every number,
        // which must be set again before sending.
        group.findViewById(R.id.rb_unified).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getWindow().getDecorView().findViewById(R.id.btn_goods_positive).performClick();
        group.findViewById(R.id.btn_confirm_mass).performClick();
        assertEquals("请确认号码都添加货号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(group).getNextStartedActivity());

        // No-number mode sends a blank per recipient.
        GmSmsGroupActivity plain = Robolectric.buildActivity(GmSmsGroupActivity.class).setup().get();
        plain.findViewById(R.id.rb_no).performClick();
        ((EditText) plain.findViewById(R.id.et_phone)).setText("13800138000");
        ((EditText) plain.findViewById(R.id.et_phone)).setText("13900139000");
        plain.findViewById(R.id.btn_confirm_mass).performClick();
        Intent next = shadowOf(plain).getNextStartedActivity();
        assertEquals("13900139000|13800138000", next.getStringExtra("phones"));
        assertEquals(" | ", next.getStringExtra("nums"));

        // A batch with a wrong number asks before going on.
        GmBatchImportActivity batch = Robolectric.buildActivity(GmBatchImportActivity.class).setup().get();
        ((EditText) batch.findViewById(R.id.et_content)).setText("13800138000,12345");
        batch.findViewById(R.id.right).performClick();
        assertFalse(batch.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aRowEditedToAnotherGoodNumberIsKept() {
        GmSmsGroupActivity group = Robolectric.buildActivity(GmSmsGroupActivity.class).setup().get();
        ((EditText) group.findViewById(R.id.et_phone)).setText("13800138000");
        ListView rows = group.findViewById(R.id.lv_goods);
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);

        // the user taps the row's number and types another good one
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        EditText row = rows.getChildAt(0).findViewById(R.id.tv_phone_num);
        row.requestFocus();
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        row.setText("13900139000");
        assertEquals("(1)", ((TextView) group.findViewById(R.id.num_list)).getText().toString());
        rows.layout(0, 0, 480, 800);
        assertEquals("13900139000", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_phone_num)).getText().toString());
    }
}

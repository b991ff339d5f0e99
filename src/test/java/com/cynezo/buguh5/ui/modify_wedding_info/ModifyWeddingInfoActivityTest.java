/*
 * Checks the two text modes of ModifyWeddingInfoActivity, chosen by the "modify_type" extra. Type
 * 1 caps the text at 10 characters, keeps the counter up to date and returns the trimmed text as
 * "result_name" with RESULT_OK. Type 3 with an empty previous value shows its hint and caps the
 * text at 30, and its back button finishes with RESULT_CANCELED.
 */
package com.cynezo.buguh5.ui.modify_wedding_info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cynezo.buguh5.Host;
import com.cynezo.buguh5.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModifyWeddingInfoActivityTest {

    private static ModifyWeddingInfoActivity open(int type, String previous) {
        ModifyWeddingInfoActivity modify = Host.launch(ModifyWeddingInfoActivity.class, new Intent().putExtra("modify_type", type).putExtra("previous_value", previous));
        Host.pump(50);
        return modify;
    }

    @Test
    public void namesAndAddressesAreCappedAndCountedAndComeBackTrimmed() {
        ModifyWeddingInfoActivity name = open(1, "ABCDEFGHIJKL");
        EditText field = (EditText) name.findViewById(R.id.et_modify_name);
        TextView counter = (TextView) name.findViewById(R.id.tv_name_length);
        // The 12-character previous value is cut to its first 10 characters, so the counter reads
        // "10/10".
        assertEquals("ABCDEFGHIJ", field.getText().toString());
        assertEquals("10/10", counter.getText().toString());
        field.setText(" 张伟 ");
        // The counter counts the spaces, so " 张伟 " shows 4, while the result below holds only the
        // 2 trimmed characters.
        assertEquals("4/10", counter.getText().toString());
        name.findViewById(R.id.tv_title_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(name).getResultCode());
        assertEquals("张伟", shadowOf(name).getResultIntent().getStringExtra("result_name"));

        ModifyWeddingInfoActivity address = open(3, "");
        field = (EditText) address.findViewById(R.id.et_modify_name);
        assertEquals("请输入婚礼地址", field.getHint().toString());
        field.setText("北京市东城区东长安街三十三号北京饭店贵宾楼一层宴会厅正门口右手边");
        // The longer address is cut to 30 characters, and the counter caps at "30/30".
        assertEquals(30, field.getText().length());
        assertEquals("30/30", ((TextView) address.findViewById(R.id.tv_name_length)).getText().toString());
        address.findViewById(R.id.fl_back).performClick();
        Host.pump(50);
        assertTrue(address.isFinishing());
        // Leaving by the back button sets no result, so the code stays RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(address).getResultCode());
    }
}

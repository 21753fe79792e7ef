package com.obteria.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

@RunWith(RobolectricTestRunner.class)
public class PayAmountTest extends PayTestBase {

    /** A 13-year-old gives the real name when asked; the amount check then warns, and blocks above 50. */
    @Test
    public void aMinorIsWarnedThenBlockedAboveTheLimit() {
        String birth = LocalDate.now().minusYears(13).format(DateTimeFormatter.BASIC_ISO_DATE);
        giveRealName(realNameAsked(3), "李四", "110105" + birth + "0012");

        Dialog dialog = dialogWith("wan3456_loading_omes");
        assertEquals("您是未成年用户，请在监护人同意后充值，单笔上限50元", textOf(find(dialog, "wan3456_loading_omes")));
        assertEquals("返回", textOf(find(dialog, "wan3456_loading_odimiss")));
        find(dialog, "wan3456_loading_osure").performClick();
        assertNotNull(payActivity());

        pay(info(80));
        dialog = dialogWith("wan3456_loading_omes");
        assertEquals("根据国家规定，未满16周岁的用户单笔充值不得超过50元", textOf(find(dialog, "wan3456_loading_omes")));
        assertEquals(View.GONE, find(dialog, "wan3456_loading_osure").getVisibility());
        find(dialog, "wan3456_loading_odimiss").performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

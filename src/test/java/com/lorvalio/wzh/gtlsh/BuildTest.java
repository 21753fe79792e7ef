package com.lorvalio.wzh.gtlsh;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BuildTest {
    @Test
    public void runsAsTheAppPackage() {
        assertEquals("com.lorvalio.wzh.gtlsh", RuntimeEnvironment.getApplication().getPackageName());
    }
}

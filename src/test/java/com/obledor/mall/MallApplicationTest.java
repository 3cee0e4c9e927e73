package com.obledor.mall;

import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MallApplicationTest {
    @Test
    public void applicationIsReachable() {
        assertSame(RuntimeEnvironment.getApplication(), MallApplication.getInstance());
    }
}

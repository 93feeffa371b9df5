package com.rentalix.mianju.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CheckValidUtilTest {

    @Test
    public void chatLinksGiveTheServiceUserAndInLinksAreInternal() {
        assertTrue(CheckValidUtil.isCustomerServiceOnline("chat://10000"));
        assertEquals("10000", CheckValidUtil.getCustomerServiceOnline("chat://10000"));
        assertEquals("10001", CheckValidUtil.getCustomerServiceOnline("chat://?userid=10001&from=menu"));
        assertEquals("", CheckValidUtil.getCustomerServiceOnline("in://settings"));

        assertTrue(CheckValidUtil.isIntermal("in://settings"));
        assertTrue(CheckValidUtil.isSetting("in://settings"));
        assertFalse(CheckValidUtil.isSetting("in://feedback"));
        assertFalse(CheckValidUtil.isIntermal("web://http://host/page.html"));
    }
}

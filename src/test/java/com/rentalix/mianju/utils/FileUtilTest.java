/*
 * Writes an identifier string to storage with FileUtil and checks that reading it back returns the
 * same text.
 */
package com.rentalix.mianju.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {

    @Test
    public void theDeviceIdIsKeptOnStorage() {
        FileUtil.writeFileToSD("8B8B8B8B-8B8B-8B8B-8B8B-ABCDEF012345");
        assertEquals("8B8B8B8B-8B8B-8B8B-8B8B-ABCDEF012345", FileUtil.readFileBySD());
    }
}

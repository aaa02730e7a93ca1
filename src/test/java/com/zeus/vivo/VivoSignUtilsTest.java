/*
 * Checks the vivo payment signature against a known digest of a sorted, filtered parameter string.
 */
package com.zeus.vivo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VivoSignUtilsTest {

    @Test
    public void signsTheSortedNonEmptyParamsWithTheKey() {
        // A HashMap has no order, so the expected digest only matches if getVivoSign sorts the
        // keys itself.
        Map<String, String> params = new HashMap<>();
        params.put("orderAmount", "600");
        params.put("appId", "a1");
        // The empty and the null value are both left out of the signed string, as the expected
        // input in the comment below shows.
        params.put("extInfo", "");
        params.put("notifyUrl", null);
        params.put("cpOrderNumber", "o1");
        // md5("appId=a1&cpOrderNumber=o1&orderAmount=600&" + md5("key1"))
        assertEquals("0d0c8da815ed3ebc630b4e0ce680d784", VivoSignUtils.getVivoSign(params, "key1"));
    }
}

/*
 * Checks UhfAuthenticatedInventory against the simulated tag field, where each tag's USER memory
 * holds a shortened TID, a response and a message. In message mode, single and continuous
 * inventories split that memory into the three parts. The tests also check that other modes, short
 * USER data and an empty field give no response.
 */
package com.rscja.team.qcom.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rscja.custom.UHFCSYX;

import device.uhf.TagField;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class UhfAuthenticatedInventoryTest {
    private UhfAuthenticatedInventory reader;
    private TagField.Tag first;

    @Before
    public void setUp() {
        TagField.clear();
        // USER: shortened TID (8 bytes), response (8 bytes), message (6 bytes)
        first = TagField.add(new TagField.Tag("E28011700000020A1B2C3D4E", "E2801170200052ABCDEF0123"));
        // The 16 + 16 + 12 hex characters are read back as the three parts in that order.
        first.user = "E2801170200052AB" + "0123456789ABCDEF" + "48656C6C6F21";
        TagField.Tag second = TagField.add(new TagField.Tag("300833B2DDD9014000000001", "E2801170200052ABCDEF0999"));
        second.user = "E2801170200052CD" + "FEDCBA9876543210" + "4D7367203221";
        // The reader is a singleton, so it is initialized again after the field is rebuilt for
        // each test.
        reader = UhfAuthenticatedInventory.getInstance();
        reader.init(RuntimeEnvironment.getApplication());
    }

    private static java.util.List<String> parts(UHFCSYX.TagAuthenticationResponseInfo info) {
        return Arrays.asList(info.getShortenedTidHex(), info.getResponseHex(), info.getMessageHex());
    }

    @Test
    public void messageModeInventoryDeliversEachTagsResponseUntilStopped() throws Exception {
        assertTrue(reader.setInventoryMessageMode());
        // The single inventory answers with the first tag in the field.
        assertEquals(Arrays.asList("E2801170200052AB", "0123456789ABCDEF", "48656C6C6F21"), parts(reader.inventorySingleTagResponseInfo()));

        Map<String, UHFCSYX.TagAuthenticationResponseInfo> seen = new ConcurrentHashMap<>();
        AtomicInteger calls = new AtomicInteger();
        // The cast selects the callback interface that receives the authentication response info.
        reader.setInventoryCallback((UHFCSYX.IUHFInventoryCallback) info -> {
            seen.put(info.getUhftagInfo().getEPC(), info);
            calls.incrementAndGet();
        });
        assertTrue(reader.startInventoryTag());
        // Waits up to about 2 seconds for both EPCs to arrive.
        for (int i = 0; i < 200 && seen.size() < 2; i++) {
            Thread.sleep(10);
        }
        reader.stopInventory();
        assertEquals(Arrays.asList("E2801170200052CD", "FEDCBA9876543210", "4D7367203221"), parts(seen.get("300833B2DDD9014000000001")));
        // The callback count must stay the same once the inventory is stopped.
        Thread.sleep(100);
        int stopped = calls.get();
        Thread.sleep(100);
        assertEquals(stopped, calls.get());
    }

    @Test
    public void otherModesOrShortUserDataGiveNoResponse() {
        assertTrue(reader.setEPCMode());
        UHFCSYX.TagAuthenticationResponseInfo info = reader.inventorySingleTagResponseInfo();
        assertEquals(first.epc, info.getUhftagInfo().getEPC());
        // In EPC mode the tag is still reported, but it has no response.
        assertNull(info.getResponseHex());
        // At 4 hex characters, the USER data is too short to hold the three parts, so message mode
        // gives no response either.
        first.user = "0123";
        assertTrue(reader.setInventoryMessageMode());
        assertNull(reader.inventorySingleTagResponseInfo().getResponseHex());
        TagField.clear();
        // With no tag in the field, there is no info at all.
        assertNull(reader.inventorySingleTagResponseInfo());
    }
}

/*
 * Tests Tools.CalculateData, which fills form fields from a list of rule maps according to the
 * changed field and where-conditions. Also tests the getGZipCompressed and getGZipUncompress
 * helpers. The rule test runs one rule list against two different changed fields and checks each
 * computed field. The compression test inflates the helper's output as raw deflate data, then
 * checks that uncompressing a zlib stream cut in half throws IOException.
 */
package com.milevia.rfid.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.Deflater;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

/** The order forms' calculation rules (as FormManage runs them on a changed field) and the compression helpers. */
public class ToolsTest {

    /**
     * Builds a map from alternating key and value arguments; an odd number of arguments throws at
     * pairs[i + 1].
     */
    private static Map<String, Object> map(String... pairs) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            m.put(pairs[i], pairs[i + 1]);
        }
        return m;
    }

    @Test
    public void rulesFollowTheChangedFieldAndTheWhereConditions() {
        ArrayList<Map> rules = new ArrayList<>(Arrays.asList(
                map("key", "owe_amount", "value1", "@amount", "type1", "-", "value2", "@actual_amount",
                        "change_key", "actual_amount", "least_decimal", "2"),
                map("key", "remark", "value1", "手工", "change_not_key", "actual_amount"),
                map("key", "level", "value1", "中", "where_key", "@grade,@grade", "where_type", ">,<",
                        "where_value", "B,D")));
        // 字段名来自服务器的表单定义，与规则里的字符串不是同一个对象
        String changed = new String("actual_amount");
        // With actual_amount changed, owe_amount is 100 - 40 = 60, shown as 60.00 because
        // least_decimal is 2. remark is empty because its change_not_key names this field. Grade C
        // passes both C > B and C < D, so level gets 中.
        Map form = Tools.CalculateData(changed, map("amount", "100", "actual_amount", "40", "grade", "C"), rules);
        assertEquals("60.00", form.get("owe_amount"));
        assertEquals("", form.get("remark"));
        assertEquals("中", form.get("level"));

        // With amount changed, owe_amount is empty because it only follows actual_amount, and
        // remark now applies. Grade A fails > B and grade E fails < D, so level is empty in both
        // runs.
        Map other = Tools.CalculateData("amount", map("amount", "100", "grade", "A"), rules);
        assertEquals("", other.get("owe_amount"));
        assertEquals("手工", other.get("remark"));
        assertEquals("", other.get("level"));
        assertEquals("", Tools.CalculateData("amount", map("amount", "100", "grade", "E"), rules).get("level"));
    }

    @Test(timeout = 10000)
    public void compressedTextInflatesBackAndCutDataFails() throws Exception {
        String text = "{\"name\":\"足金福字吊坠\",\"price\":\"2680.00\"}";
        // The helper returns a String; reading it back as ISO-8859-1 maps each char to exactly one
        // byte of the compressed data.
        byte[] raw = Tools.getGZipCompressed(text).getBytes(StandardCharsets.ISO_8859_1);
        // Inflater(true) reads raw deflate data with no zlib header or trailer, which is the
        // format the helper's output must decode from.
        InflaterInputStream in = new InflaterInputStream(new ByteArrayInputStream(raw), new Inflater(true));
        assertEquals(text, new String(in.readAllBytes(), StandardCharsets.UTF_8));

        Deflater deflater = new Deflater();
        deflater.setInput(text.getBytes(StandardCharsets.UTF_8));
        deflater.finish();
        byte[] zlib = new byte[200];
        int length = deflater.deflate(zlib);
        // Half of a valid zlib stream is truncated input, so uncompressing it must throw
        // IOException. The 10 s test timeout stops a read that never ends.
        assertThrows(IOException.class, () -> Tools.getGZipUncompress(Arrays.copyOf(zlib, length / 2)));
    }
}

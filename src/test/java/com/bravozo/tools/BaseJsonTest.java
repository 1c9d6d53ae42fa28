/*
 * Robolectric tests for BaseJson, a JSON store kept in an app-private file. Store gives BaseJson
 * the Robolectric application as its context, and file() reads what reached disk, so memory and
 * file can be told apart. The tests cover where the root comes from at start, typed getters and
 * their defaults, branches that hold a data array, nested and additive values, deletion, and the
 * static helpers that edit arrays and objects. Each test works on its own file name.
 */
package com.bravozo.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** BaseJson: the file and asset fallbacks, typed and nested values, branches and edits. */
@RunWith(RobolectricTestRunner.class)
public class BaseJsonTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * BaseJson reaches its files and assets through GetContext, so they land in the Robolectric
     * application's private storage.
     */
    static class Store extends BaseJson {
        Store(String name) {
            super(name);
        }

        @Override
        public Context GetContext() {
            return RuntimeEnvironment.getApplication();
        }
    }

    private String file(String name) throws Exception {
        return new String(Files.readAllBytes(context.getFileStreamPath(name).toPath()));
    }

    @Test
    public void startsFromTheFileElseTheAssetElseEmptyAndWritesItOut() throws Exception {
        // With no t.json in files or assets, the root starts as {} and that {} is written to the
        // file at once. An empty name falls back to base.json.
        Store fresh = new Store("t.json");
        assertEquals("no file, no asset", "{}", fresh.root.toString());
        assertEquals("{}", file("t.json"));
        assertEquals("base.json", new Store("").FileName);

        fresh.SetSaveValue("A", "x", 5);
        assertEquals(5, new Store("t.json").GetValue("A", "x", 0));

        // A file that is not a JSON object counts as missing: the root becomes {} and the file is
        // rewritten as {}.
        try (FileOutputStream out = context.openFileOutput("t.json", Context.MODE_PRIVATE)) {
            out.write("[not an object".getBytes());
        }
        assertEquals("{}", new Store("t.json").root.toString());
        assertEquals("{}", file("t.json"));
    }

    @Test
    public void typedValuesFallBackToTheirDefaults() {
        Store store = new Store("v.json");
        store.SetValue("B", "i", 3);
        store.SetValue("B", "l", 4L);
        store.SetValue("B", "d", 2.5);
        store.SetValue("B", "b", true);
        store.SetValue("B", "s", "text");
        assertEquals(3, store.GetValue("B", "i", 0));
        assertEquals(4L, store.GetValue("B", "l", 0L));
        assertEquals(2.5, store.GetValue("B", "d", 0.0), 0);
        assertTrue(store.GetValue("B", "b", false));
        assertEquals("text", store.GetValue("B", "s", ""));
        assertEquals("def", store.GetValue("missing", "s", "def"));
        assertEquals(7, store.GetValue("B", "none", 7));
        assertEquals("a set value is in memory only until saved", 0, new Store("v.json").GetValue("B", "i", 0));

        // Without a root the getters differ. The string one returns the text No root, the double
        // one returns 0 whatever default it is given, and the boolean one returns its default.
        store.root = null;
        assertEquals("No root", store.GetValue("B", "s", "def"));
        assertEquals(0, store.GetValue("B", "d", 9.0), 0);
        assertTrue(store.GetValue("B", "b", true));
    }

    @Test
    public void branchesDataArraysAndNestedValues() throws Exception {
        Store store = new Store("b.json");
        // GetBranch creates a missing branch with an empty data array and saves it.
        assertEquals("[]", store.GetBranch("Dev").getJSONArray("data").toString());
        assertTrue("a new branch is saved at once", file("b.json").contains("Dev"));
        store.AddObjectToData("Dev", new JSONObject().put("tty", "a"));
        store.AddObjectToData("Dev", new JSONObject().put("other", 1));
        // GetAllDevices takes the key from each data object in order. It gives an empty string
        // where the key is absent and an empty list for an unknown branch.
        assertEquals(List.of("a", ""), store.GetAllDevices("Dev", "tty"));
        assertEquals(List.of(), store.GetAllDevices("None", "tty"));
        assertEquals(2, store.GetArray("Dev", "data").length());
        assertNull(store.GetArray("None", "data"));
        assertNull(store.GetObject("Dev", "data"));

        store.SetValue("N", "w", "k", 5);
        store.SetValue("N", "w", "s", "v");
        assertEquals(5, store.GetValue("N", "w", "k", 0));
        assertEquals("v", store.GetValue("N", "w", "s", ""));
        // The missing middle object x still yields the given default, 1.5.
        assertEquals(1.5, store.GetValue("N", "x", "k", 1.5), 0);
        assertTrue("nested getters create their objects", store.root.getJSONObject("N").has("x"));

        // AddValue starts from 0, so 5 then 2 gives 7, and a first 0.5 stays 0.5.
        store.AddValue("Cnt", "n", 5);
        store.AddValue("Cnt", "n", 2);
        store.AddValue("Cnt", "d", 0.5);
        store.AddValue("Cnt", "l", 3L);
        assertEquals(7, store.GetValue("Cnt", "n", 0));
        assertEquals(0.5, store.GetValue("Cnt", "d", 0.0), 0);
        assertEquals(3L, store.GetValue("Cnt", "l", 0L));
        assertEquals(List.of("Dev", "N", "Cnt"), store.GetAll(""));
        assertEquals(List.of(), store.GetAll("missing"));

        store.root.put("scalar", 1);
        store.DeleteBranch("N");
        assertEquals("the rest is kept", List.of("Dev", "Cnt", "scalar"), store.GetAll(""));
        store.DeleteBranchItem("Cnt", "n");
        // Cnt also got a data array when AddValue created it, so deleting n leaves data, d and l.
        assertEquals("the data and the other values stay", List.of("data", "d", "l"), store.GetAll("Cnt"));
    }

    @Test
    public void arrayAndObjectEdits() throws Exception {
        JSONObject a = new JSONObject().put("v", "a");
        JSONObject b = new JSONObject().put("v", "b");
        JSONObject put = new JSONObject().put("v", "p");
        JSONArray ab = new JSONArray().put(a).put(b);
        // The helpers return new arrays and leave ab as [a, b]. Index 1 inserts before b, an index
        // past the end appends, a negative one changes nothing, and deleting index 2 changes
        // nothing.
        assertEquals("[a, p, b]", values(BaseJson.InsertJsonArrayItem(ab, 1, put)));
        assertEquals("[a, b, p]", values(BaseJson.InsertJsonArrayItem(ab, 5, put)));
        assertEquals("[a, b]", values(BaseJson.InsertJsonArrayItem(ab, -1, put)));
        assertEquals("[b]", values(BaseJson.DeleteJsonArrayItem(ab, 0)));
        assertEquals("[a, b]", values(BaseJson.DeleteJsonArrayItem(ab, 2)));
        // An equal copy of a leaves both items, while a itself removes one.
        assertEquals("by reference", "[a, b]", values(BaseJson.DeleteJsonArrayItem(ab, new JSONObject().put("v", "a"))));
        assertEquals("[b]", values(BaseJson.DeleteJsonArrayItem(ab, a)));

        JSONObject mixed = new JSONObject().put("o", a).put("arr", ab).put("s", "x").put("gone", b);
        assertEquals("{\"o\":{\"v\":\"a\"},\"arr\":[{\"v\":\"a\"},{\"v\":\"b\"}],\"s\":\"x\"}",
                BaseJson.DeleteJsonObjItem(mixed, "gone").toString());
        // DeleteJsonObjItem left mixed with all four keys, so dropping arr from it leaves 3.
        assertEquals(3, BaseJson.DeleteJsonArrayItem(mixed, "arr").length());
        assertFalse(BaseJson.DeleteJsonArrayItem(mixed, "arr").has("arr"));
    }

    private static String values(JSONArray array) {
        StringBuilder out = new StringBuilder("[");
        for (int i = 0; i < array.length(); i++)
            out.append(i > 0 ? ", " : "").append(array.optJSONObject(i).optString("v"));
        return out.append("]").toString();
    }
}

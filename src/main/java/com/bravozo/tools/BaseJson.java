/*
 * Keeps a JSON tree in memory and mirrors it to an app-private file named FileName. The
 * constructor loads that file, or, if reading or parsing throws, seeds the tree from an asset and
 * writes it back. Top-level keys act as branches, each a JSONObject that often holds a "data"
 * array of records. SetValue and the nested setters change only memory; SetSaveValue,
 * AddObjectToData, the delete methods and GetBranch (when it creates a branch) call ToFile, which
 * rewrites the whole file. Subclasses supply GetContext, which the constructor calls before any
 * subclass field initializers have run.
 */
package com.bravozo.tools;

import android.content.Context;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseJson {

	/**
	 * The whole in-memory tree, null until FromFile or CreateRoot sets it; almost every accessor
	 * dereferences it.
	 */
	public JSONObject root = null;
	/**
	 * Used both as the private file name and, through GetAssetName, as the asset to seed from;
	 * defaults to "base.json" when the constructor gets null or an empty string.
	 */
	public String FileName;
	
	public BaseJson(String ResName) {
		FileName = "base.json";
		if ((ResName != null) && (ResName.length() > 0)) {
			FileName = ResName;
		}
		// Fall back to the bundled asset when no saved file can be read
		if (!FromFile()) try {
			CreateRoot();
		} catch (Exception e) {
			Log.e("Err1", e.toString());
		}
	}
		
	/**
	 * Subclasses can override this to seed from an asset whose name differs from the file they
	 * save to.
	 */
	public String GetAssetName() {
		return FileName; 
	}
	
	public void CreateRoot() {
		// The asset is read in one call with a buffer sized by available(); a short read is only
		// logged, and any read or parse failure leaves root unchanged.
		try (InputStream input = GetContext().getAssets().open(GetAssetName())) {
			int size = input.available();
			byte[] buffer = new byte[size];
			int sz = input.read(buffer);
			if (sz != size) {
				Log.e("Asset", "Must read: " + size);
			}

			// Decodes with the platform default charset.
			String text = new String(buffer);
		
			root = new JSONObject(text);
		} catch (Exception e) {
			Log.e("BaseJsonAssetErr", e.toString());
		}
		// Falls back to an empty object so that later accessors do not dereference null.
		if (root == null) {
			root = new JSONObject();
		}
		// Writing the seeded tree back means the next construction finds a readable file and skips
		// the asset.
		ToFile();
	}
	
	public void ToFile() {
		// Serializes the entire tree on every call; MODE_PRIVATE without append replaces the
		// previous file, and write errors are only logged.
		String text = root.toString();
		try (FileOutputStream outs = GetContext().openFileOutput(FileName, Context.MODE_PRIVATE)) {
			outs.write(text.getBytes());
		} catch (IOException e) {
			Log.e("Err3", e.toString());
		}
	}

	/**
	 * Checks only that root is non-null, so FromFile fails only when reading or parsing throws.
	 */
	public boolean CheckBaseBranches() {
		boolean Bad = (root == null);
		return !Bad;
	}
	
	public boolean FromFile() {
		try (FileInputStream input = GetContext().openFileInput(FileName)) {
			// The buffer is sized from the channel and filled by a single read; a short read is
			// logged but the bytes are still parsed.
			int Size = (int) input.getChannel().size();
			byte[] b = new byte[Size];
			int Read = input.read(b);
			if (Read != Size) {
				Log.e("Err4", "problem: " + Read + " : " + Size);
			}
		
			String s = new String(b);
			root = new JSONObject(s);
			return CheckBaseBranches();
		} catch (Exception e) {
			Log.e("Err4.5", e.toString());
			return false;
		}
	}
	
//========= 
// Devices
//===============
	
	public List<String> GetAllDevices(String Where, String Which) {
		// Collects the Which field from each record in the branch's "data" array, in array order;
		// a record lacking the field contributes optString's empty string, and a missing branch or
		// array yields an empty list.
		ArrayList<String> res = new ArrayList<String>();
		JSONObject dev = root.optJSONObject(Where);
		if (dev != null) {
			JSONArray data = dev.optJSONArray("data");
			if (data != null) {
				for (int i = 0; i < data.length(); i++) {
					JSONObject one = data.optJSONObject(i);
					res.add(one.optString(Which));
				}
			}
		}
		return res;
	}
	
	public JSONObject GetBranch(String what) {
		// Returns the live object inside root, so callers' later changes edit the tree directly
		// but reach the file only on the next ToFile. A missing branch is created with an empty
		// "data" array and saved at once.
		JSONObject obj = root.optJSONObject(what);
		if (obj == null) {
			obj = new JSONObject();
			try {
				obj.put("data", new JSONArray());
				root.putOpt(what, obj);
				ToFile();
			} catch (Exception e) {
				Log.e("Err5", e.toString());
			}
		}
		return obj;
	}
	
	public void DeleteBranchItem(String What, String Item) {
		// Rebuilds the branch without key Item and swaps the copy in, so objects obtained earlier
		// from this branch no longer belong to root; a missing branch causes neither change nor
		// write.
		JSONObject dev = root.optJSONObject(What);
		if (dev != null) {
			JSONObject renew = DeleteJsonObjItem(dev, Item);
			try {
				root.putOpt(What, renew);
			} catch (Exception e) {
				Log.e("Uff", e.toString());
			}
			ToFile();
		}
	}
	
	/**
	 * The whole root is rebuilt without What.
	 */
	public void DeleteBranch(String What) {
		root = DeleteJsonObjItem(root, What);
		ToFile();
	}
	
	/**
	 * Unlike GetBranch, this never creates anything: it returns null when the branch or the child
	 * array is missing or of another type.
	 */
	public JSONArray GetArray(String Where, String What) {
		JSONObject dev = root.optJSONObject(Where);
		if (dev == null) {
			return null;
		}
		return dev.optJSONArray(What);
	}
	
	public JSONObject GetObject(String Where, String What) {
		JSONObject dev = root.optJSONObject(Where);
		if (dev == null) {
			return null;
		}
		return dev.optJSONObject(What);
	}
	
	public void AddObjectToData(String What, JSONObject Obj) {
		// GetBranch supplies the branch, and a missing "data" array is added here; the object is
		// appended and the whole file is rewritten.
		JSONObject dev = GetBranch(What);
		try {
			JSONArray data = dev.optJSONArray("data");
			if (data == null) {
				data = new JSONArray();
				dev.put("data", data);
			}
			data.put(Obj);
		} catch (Exception e) {
			Log.e("Uff", e.toString());
		}
		ToFile();
	}
	
	/**
	 * Returns deflt when the branch is missing or optLong cannot convert the value.
	 */
	public long GetValue(String what, String which, long deflt) {
		if (root == null) {
			Log.e("111", "No root");
		}
		JSONObject obj = root.optJSONObject(what);
		if (obj == null) {
			return deflt;
		}
		return obj.optLong(which, deflt);
	}

	public int GetValue(String what, String which, int deflt) {
		if (root == null) {
			Log.e("112", "No root");
		}
		JSONObject obj = root.optJSONObject(what);
		if (obj == null) {
			return deflt;
		}
		return obj.optInt(which, deflt);
	}

	/**
	 * With no root this overload returns 0 rather than deflt.
	 */
	public double GetValue(String what, String which, double deflt) {
		if (root == null) {
			Log.e("113", "No root");
			return 0;
		}
		JSONObject obj = root.optJSONObject(what);
		if (obj == null) {
			Log.e("Err6", "Cannot find: " + what);
			return deflt;
		}
		return obj.optDouble(which, deflt);
	}

	/**
	 * With no root this returns the literal "No root" rather than deflt.
	 */
	public String GetValue(String what, String which, String deflt) {
		if (root == null) {
			Log.e("113", "No root");
			return "No root";
		}
		JSONObject obj = root.optJSONObject(what);
		if (obj == null) {
			Log.e("Err6", "Cannot find: " + what);
			return deflt;
		}
		return obj.optString(which, deflt);
	}

	public boolean GetValue(String what, String which, boolean deflt) {
		if (root == null) {
			Log.e("113", "No root");
			return deflt;
		}
		JSONObject obj = root.optJSONObject(what);
		if (obj == null) {
			Log.e("Err6", "Cannot find: " + what);
			return deflt;
		}
		return obj.optBoolean(which, deflt);
	}

	public void SetValue(String what, String which, boolean val) {
		// Only memory changes, except that a missing branch is created and saved empty first by
		// GetBranch; call ToFile or use SetSaveValue to persist the value.
		JSONObject obj = GetBranch(what);
		try {
			obj.put(which, val);
		} catch (Exception e) {
			Log.e("Err7", e.getMessage());
		}
	}
	
	public void SetValue(String what, String which, double val) {
		JSONObject obj = GetBranch(what);
		try {
			obj.put(which, val);
		} catch (Exception e) {
			Log.e("Err7", e.getMessage());
		}
	}
	
	public void SetValue(String what, String which, int val) {
		JSONObject obj = GetBranch(what);
		try {
			obj.put(which, val);
		} catch (Exception e) {
			Log.e("Err8", e.getMessage());
		}
	}
	
	public void SetValue(String what, String which, long val) {
		JSONObject obj = GetBranch(what);
		try {
			obj.put(which, val);
		} catch (Exception e) {
			Log.e("Err9", e.getMessage());
		}
	}
	
	public void SetValue(String what, String which, String val) {
		JSONObject obj = GetBranch(what);
		try {
			obj.put(which, val);
		} catch (Exception e) {
			Log.e("Err10", e.getMessage());
		}
	}
	
	public void SetSaveValue(String what, String which, boolean val) {
		SetValue(what, which, val);
		ToFile();
	}
	
	public void SetSaveValue(String what, String which, int val) {
		SetValue(what, which, val);
		ToFile();
	}
	
	public void SetSaveValue(String what, String which, long val) {
		SetValue(what, which, val);
		ToFile();
	}
	
	public void SetSaveValue(String what, String which, double val) {
		SetValue(what, which, val);
		ToFile();
	}

	public void SetSaveValue(String what, String which, String val) {
		SetValue(what, which, val);
		ToFile();
	}
	
	/**
	 * Builds a new array with put placed at index pos. Example: [a,b] with pos 1 gives [a,put,b],
	 * and pos 5 gives [a,b,put]. A negative pos matches no index and fails the append test, so put
	 * is left out.
	 */
	static public JSONArray InsertJsonArrayItem(JSONArray jar, int pos, JSONObject put) {
		JSONArray res = new JSONArray();
		int len = jar.length();
		for (int i = 0; i < len; i++) {
			if (i == pos) {
				res.put(put);
			}
			res.put(jar.optJSONObject(i));
		}
		if (pos >= len) {
			res.put(put);
		}
		return res;
	}
	
	/**
	 * Builds a new array without index pos; an out-of-range pos copies every element.
	 */
	static public JSONArray DeleteJsonArrayItem(JSONArray jar, int pos) {
		JSONArray res = new JSONArray();
		int len = jar.length();

		for (int i = 0; i < len; i++) {
			if (i != pos) {
				res.put(jar.optJSONObject(i));
			}
		}
		return res;
	}
	
	// Removes by reference, not by content
	static public JSONArray DeleteJsonArrayItem(JSONArray jar, JSONObject jo) {
		// Every entry identical to jo is dropped, not only the first one.
		JSONArray res = new JSONArray();
		int len = jar.length();
		for (int i = 0; i < len; i++) {
			JSONObject lo = jar.optJSONObject(i);
			if (lo != jo) {
				res.put(lo);
			}
		}
		return res;
	}
	
	/**
	 * Copies every value but what's.
	 */
	static public JSONObject DeleteJsonObjItem(JSONObject ob, String what) {
		// what must be non-null, because what.equals is called for every key.
		@SuppressWarnings("unchecked")
		Iterator<String> ik = ob.keys();
		JSONObject res = new JSONObject();
		while (ik.hasNext()) {
			String skey = ik.next();
			Object obj = ob.opt(skey);
			if (!what.equals(skey)) try {
				res.put(skey, obj);
			} catch (Exception e) {
				Log.e("Err11", e.getMessage());
			}
		}
		return res;
	}
	
	/**
	 * Same as DeleteJsonObjItem: every value but what's survives.
	 */
	static public JSONObject DeleteJsonArrayItem(JSONObject ob, String what) {
		return DeleteJsonObjItem(ob, what);
	}	
	
// nested sets & gets
	
	private JSONObject GetObject(JSONObject ob, String what) {
		// Get-or-create for one child object; a newly created child is attached to ob in memory
		// only.
		JSONObject res = ob.optJSONObject(what);
		if (res != null) {
			return res;
		}
		res = new JSONObject();
		try {
			ob.put(what, res);
		} catch (Exception e) {
			Log.e("Err12", e.toString());
		}
		return res;
	}
	
	 private JSONObject GetSubObject(String branch, String which) {
		 // Creates both levels when they are missing, so the nested getters also add empty objects
		 // to root, and these are saved at the next ToFile.
		 JSONObject bran = GetObject(root, branch);
		 return GetObject(bran, which);
	 }
	 
	public int GetValue(String branch, String which, String key, int deflt) {
		// Any exception on the way is logged and deflt is returned; a missing key also yields
		// deflt.
		int res = deflt;
		try {
			JSONObject obj = GetSubObject(branch, which);
			res = obj.optInt(key, deflt);
		} catch (Exception e) {
			Log.e("Err13", e.toString());
		}
		return res;
	}

	public void SetValue(String branch, String which, String key, int value) {
		// Like the other nested setters, this does not save.
		try {
			JSONObject obj = GetSubObject(branch, which);
			obj.put(key, value);
		} catch (Exception e) {
			Log.e("Err14", e.toString());
		}
	}	
	
	public double GetValue(String branch, String which, String key, double deflt) {
		double res = deflt;
		try {
			JSONObject obj = GetSubObject(branch, which);
			res = obj.optDouble(key, deflt);
		} catch (Exception e) {
			Log.e("Err15", e.toString());
		}
		return res;
	}	

	public void SetValue(String branch, String which, String key, double value) {
		try {
			JSONObject obj = GetSubObject(branch, which);
			obj.put(key, value);
		} catch (Exception e) {
			Log.e("Err16", e.toString());
		}
	}	
	
	public long GetValue(String branch, String which, String key, long deflt) {
		long res = deflt;
		try {
			JSONObject obj = GetSubObject(branch, which);
			res = obj.optLong(key, deflt);
		} catch (Exception e) {
			Log.e("Err17", e.toString());
		}
		return res;
	}

	public void SetValue(String branch, String which, String key, long value) {
		try {
			JSONObject obj = GetSubObject(branch, which);
			obj.put(key, value);
		} catch (Exception e) {
			Log.e("Err18", e.toString());
		}
	}	

	public String GetValue(String branch, String which, String key, String deflt) {
		String res = deflt;
		try {
			JSONObject obj = GetSubObject(branch, which);
			res = obj.optString(key, deflt);
		} catch (Exception e) {
			Log.e("Err19", e.toString());
		}
		return res;
	}	
	
	public void SetValue(String branch, String which, String key, String value) {
		try {
			JSONObject obj = GetSubObject(branch, which);
			obj.put(key, value);
		} catch (Exception e) {
			Log.e("Err20", e.toString());
		}
	}	

	/**
	 * A missing or non-numeric key counts as 0: with {"n":5}, AddValue(usub,"n",3) stores 8.
	 */
	static public void AddValue(JSONObject usub, String key, long val) {
		long V = usub.optLong(key, 0) + val;
		try {
			usub.put(key, V);
		} catch (Exception e) {
			Log.e("AVl", e.toString());
		}
	}
	
	public void AddValue(String branch, String key, long val) {
		// Saves only if GetBranch had to create the branch; the added amount itself stays in
		// memory.
		JSONObject usub = GetBranch(branch);
		AddValue(usub, key, val);
	}
	
	static public void AddValue(JSONObject usub, String key, double val) {
		double V = usub.optDouble(key, 0) + val;
		try {
			usub.put(key, V);
		} catch (Exception e) {
			Log.e("AVl", e.toString());
		}
	}
	
	public void AddValue(String branch, String key, double val) {
		JSONObject usub = GetBranch(branch);
		AddValue(usub, key, val);
	}

	static public void AddValue(JSONObject usub, String key, int val) {
		int V = usub.optInt(key, 0) + val;
		try {
			usub.put(key, V);
		} catch (Exception e) {
			Log.e("AVl", e.toString());
		}
	}
	
	public void AddValue(String branch, String key, int val) {
		JSONObject usub = GetBranch(branch);
		AddValue(usub, key, val);
	}
	
	// Empty Where lists the top-level keys
	public ArrayList<String> GetAll(String Where) {
		ArrayList<String> Res = new ArrayList<String>();
		try {
			// A missing or non-object Where makes getJSONObject throw, and a null Where throws
			// too; either way the exception is caught and an empty list is returned.
			JSONObject Group = (Where.length() == 0)?root:root.getJSONObject(Where);
			@SuppressWarnings("unchecked")
			Iterator<String> all = Group.keys();
			while (all.hasNext()) {
				String Next = all.next();
				Res.add(Next);
			}
		} catch (Exception e) {
			Log.e("Err21", e.toString());
		}
		return Res;
	}
	
	
	/**
	 * Called from the BaseJson constructor, so implementations must not depend on subclass fields.
	 */
	public abstract Context GetContext();
}

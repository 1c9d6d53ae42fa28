/*
 * Shows a titled dialog holding a list of strings. Picking a row closes the dialog and passes an
 * Intent to the ResultInterface callback, with the row text under "resultS" and its position under
 * "resultI".
 */
package com.bravozo.tools;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

public class ListDialog extends Dialog {
	private ListView listB;
	private ResultInterface onSelect;
	private Context cont;
	
	private AdapterView.OnItemClickListener sel = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapter, View arg1, int pos,
				long arg3) {
			// The adapter's items are cast to String; onSelect must be non-null.
			String it = (String)adapter.getItemAtPosition(pos);
			Intent inte = new Intent();
			inte.putExtra("resultS", it);
			inte.putExtra("resultI", pos);
			// The dialog is dismissed before the callback runs.
			dismiss();
			onSelect.result(inte);
		}
		
	};
	
	public ListDialog(Context context, String title, ResultInterface onSelect) {
		super(context);
		listB = new ListView(context);
		this.onSelect = onSelect;
		setTitle(title);
		cont = context;
		this.setContentView(listB);
	}
	
	/**
	 * Clicks are wired only here, so AddItems must be called; it returns this for chaining.
	 */
	public ListDialog AddItems(ArrayList<String> items) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(cont, 
		android.R.layout.simple_list_item_1, items);
		listB.setAdapter(adapter);
		listB.setOnItemClickListener(sel);
		return this;
	}
}

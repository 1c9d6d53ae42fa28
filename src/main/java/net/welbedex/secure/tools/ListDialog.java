/*
 * Shows a dialog sized to 90% of the screen width and 80% of its height that lists JSON objects as
 * tappable rows and reports the chosen row through a ResultInterface. AddItems fills the rows, and
 * tapping a row stores its JSON text and "id" in stSel and iSel, shows its "description" and calls
 * DoIt at once. However the dialog closes, onStop passes stSel and iSel to result and then calls
 * DoIt with an empty string and -1.
 */
package net.welbedex.secure.tools;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.welbedex.secure.lockit.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListDialog extends Dialog {
	private final LinearLayout llHolder;
	private final Context cont;
	/**
	 * Starts at -2 until a row is chosen or the dialog is cancelled. Cancel and back set it to -1,
	 * and a row sets its "id", or 0 if the row has none.
	 */
	private int iSel=-2;
	/**
	 * Holds the JSON text of the chosen row. It is null until a row is tapped and empty after
	 * Cancel, and it is also compared to spot a repeated tap.
	 */
	private String stSel=null;
	private final TextView tvSelected;
	private ResultInterface onSelect;
	
	public interface ResultInterface {
		void result(Intent intent);
		void DoIt(String result, double childClicked);
    }

	public ListDialog( Context context, String callingTitle ,final ResultInterface resultInterface ) {
        super(context, androidx.appcompat.R.style.Theme_AppCompat_Dialog);
		this.onSelect=resultInterface;
		cont = context;
		setContentView(R.layout.list_only);
		llHolder = findViewById(R.id.llList);
		TextView tvTitle = findViewById(R.id.tvTitle);
		tvTitle.setText(callingTitle);

	    DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
	    // For a 1080 x 2400 pixel display this gives 972 x 1920.
	    int width = (int) (displayMetrics.widthPixels * 0.90);
	    int height = (int) (displayMetrics.heightPixels * 0.80);


	    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
	    RelativeLayout rlBase = findViewById(R.id.rlBase);
	    rlBase.setLayoutParams(layoutParams);

		findViewById(R.id.bSave).setOnClickListener(onClickListener);
		findViewById(R.id.bCancel).setOnClickListener(onClickListener);
		tvSelected=findViewById(R.id.tvSelected);
		tvSelected.setOnClickListener(onClickListener);
	}
	
	public void AddItems(String json){
		try {
			JSONArray jArr = new JSONArray(json);

			// Rows are cleared only after the text parses, so input that is not a JSON array is
			// logged and the current rows stay.
			llHolder.removeAllViews();

			for (int i = 0; i < jArr.length(); i++) {
				llHolder.addView(CreateItem(jArr.optJSONObject(i)));
			}
		}catch(Exception e){
			LocalTools.GetInstance().ShowLogs("AI", e.toString());
		}
	}

	private View CreateItem(JSONObject jObj ) {
		View view = View.inflate(cont, R.layout.list_only_text_line, null);
		// The tag carries the whole object so the row listener can read it back without an index.
		view.setTag(jObj);
		((TextView) view.findViewById(R.id.tvText)).setText(jObj.optString("tinc_mesh_name"));
        ((TextView) view.findViewById(R.id.tvPurpose)).setText(jObj.optString("kind"));

		view.setOnClickListener(sel);
		return view;
	}

	@Override
	public void onBackPressed() {
		// Marks a back-press as a cancel, but stSel keeps any row already chosen.
		iSel=-1;
		super.onBackPressed();
	}

	@Override
	public void onStop() {
		Intent result = new Intent();
		result.putExtra("resultS", stSel);
		result.putExtra("resultI", iSel);
        // Runs whenever the dialog stops, so result is sent however the dialog was closed.
        this.onSelect.result(result);
        this.onSelect.DoIt("",-1.0d);
	}

	private View.OnClickListener onClickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.bSave) {
				// Save keeps the current selection and lets onStop report it.
				dismiss();
			} else if (id == R.id.bCancel) {
				iSel=-1;
				stSel="";
				dismiss();
			} else if (id == R.id.tvSelected) {
				// Tapping the description text resends the current selection, which may still be
				// null.
				ListDialog.this.onSelect.DoIt(stSel, -1d);
			}
		}
	};
	
	private View.OnClickListener sel=new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			JSONObject obj = (JSONObject)v.getTag();
			String result = obj.toString();

			// A second tap on the same row only resends it and leaves the stored id and text
			// unchanged.
			if (result.equals(stSel )) {
				ListDialog.this.onSelect.DoIt(stSel, -1d);
			} else{
				stSel = result;
				tvSelected.setText(obj.optString("description",""));
				iSel = obj.optInt("id",0);
				ListDialog.this.onSelect.DoIt(stSel, iSel);
			}
			
			// Moves the highlight by returning the last tapped row to the transparent background.
			if(oldSelected!=null)
				oldSelected.setBackgroundResource(R.drawable.base_transp);
            v.setBackgroundResource(R.drawable.selected_shape);
			oldSelected=v;
		}
	};
	
	private View oldSelected=null;

}

/*
 * Shows the Setu_center strings as a plain one-line list. onListItemClick is not overridden, so
 * tapping a centre opens nothing.
 */
package com.sylebex.setunashik;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ArrayAdapter;

/**
 * Lists the Setu centres of R.array.Setu_center.
 */
public class Setu_kendra extends ListActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setListAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, getResources()
						.getStringArray(R.array.Setu_center)));
	}
}

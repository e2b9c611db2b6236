/*
 * Shows the doc_type strings as a one-line list. Tapping a row hands Details only that row's
 * zero-based index as the "position" extra, not the row text, so the order of R.array.doc_type
 * decides which service each position means.
 */
package com.sylebex.setunashik;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Lists the services of R.array.doc_type; choosing one opens Details at that position.
 */
public class ListAdvanced extends ListActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setListAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, getResources()
						.getStringArray(R.array.doc_type)));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent(this, Details.class);
		// The first row sends 0. DocumentsTest checks that the sixth row sends 5.
		intent.putExtra("position", position);
		startActivity(intent);
	}
}

/*
 * Click listener bound to the detail activity; it keeps the activity reference and ignores every
 * click.
 */
package com.dalritix.bkkbn.android.activities.aktivitas;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
	
	final AktivitasDetailActivity activity;
	
	EmptyClickListener(AktivitasDetailActivity aktivitasdetailactivity) {
		activity = aktivitasdetailactivity;
	}

	@Override
	public void onClick(View v) {
	}
}

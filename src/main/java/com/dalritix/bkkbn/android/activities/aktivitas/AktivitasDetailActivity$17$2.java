/*
 * Click handler for the declining choice of a comment delete prompt; it keeps its parent but does
 * nothing.
 */
package com.dalritix.bkkbn.android.activities.aktivitas;

import android.view.View;

class DeleteNoToastListener implements View.OnClickListener {
	
	final CommentDeleteToastListener parent;
	
	DeleteNoToastListener(CommentDeleteToastListener commentdeletetoastlistener) {
		parent = commentdeletetoastlistener;
	}

	@Override
	public void onClick(View v) {
	}
}

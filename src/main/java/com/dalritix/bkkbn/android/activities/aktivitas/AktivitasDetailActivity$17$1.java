/*
 * On the confirming click, asks the parent listener's activity to delete that listener's comment
 * by its online id, using current connectivity and the logged-in user's token, then shows a
 * success toast.
 */
package com.dalritix.bkkbn.android.activities.aktivitas;

import android.view.View;

import com.dalritix.bkkbn.android.utils.ConnectivityUtil;
import com.dalritix.bkkbn.android.utils.Toaster;

class DeleteYesToastListener implements View.OnClickListener {
	
	final CommentDeleteToastListener parent;
	
	DeleteYesToastListener(CommentDeleteToastListener commentdeletetoastlistener) {
		parent = commentdeletetoastlistener;
	}

	@Override
	public void onClick(View v) {
		parent.activity.commentPresenter.delete(ConnectivityUtil.isOnline(parent.activity),parent.activity.userMe.getToken(),parent.data.getId_online());
		Toaster.show(parent.activity,"Data berhasil dihapus!");
	}
}

/*
 * Runs a hidden button activity when its row is tapped. It shows the progress indicator, finds the
 * row's activity through its (group, child) tag, and sends a run request for that activity's id,
 * with SceneRunCallback receiving the result.
 */
package com.obberex.diplomat.adapters;

import android.util.Pair;
import android.view.View;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.requests.ActionRequest;
import com.obberex.diplomat.requests.ActionRequestFactory;
import com.obberex.diplomat.tasks.AdapterLoadTask;
import com.obberex.diplomat.models.ButtonActivity;
import com.obberex.diplomat.util.Log;

class SceneClickListener implements View.OnClickListener {

	final ActivityGroupListAdapter owner;

	SceneClickListener(ActivityGroupListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		DiplomatApplication.getInstance().getProgressIndicator().show(null, null);

		Log.debug("Diplo/AALA/OCL", "Manually running an automatic activity");

		Pair<Integer, Integer> tag = (Pair<Integer, Integer>) v.getTag();
		// Unlike RunActivityClickListener, no request is sent first to fetch the activity; the run
		// request uses the button activity's own id directly.
		ActionRequest request = ActionRequestFactory.createRunRequest(((ButtonActivity) owner.getChild(tag.first, tag.second)).getId());
		new AdapterLoadTask(DiplomatApplication.getInstance(), request, new SceneRunCallback(this)).execute();
	}

};

/*
 * Stores the Context passed to onAttach as the host Activity, so subclasses can use the activity
 * field once the fragment is attached.
 */
package com.elbelia.fragment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
	
	protected Activity	activity ;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.activity = (Activity) context ;
	}
	
}

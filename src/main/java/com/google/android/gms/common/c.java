package com.google.android.gms.common;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Simple DialogFragment that displays a given dialog.
 */
public class c extends DialogFragment {

	private Dialog a = null;
	private DialogInterface.OnCancelListener b = null;

	/** Creates a new instance, wrapping the given dialog without a cancel listener.
	 * @param dialog Dialog to display (cannot be null)
	 * @return A new instance wrapping the dialog
	 */
	public static c a( Dialog dialog) {
		return a( dialog, null);	
	}

	/** Creates a new instance, wrapping the given
	 * dialog and an optional cancel listener.
	 * @param dialog Dialog to display (cannot be null)
	 * @param cancelListener Cancel listener for when the dialog is canceled
	 * @return A new instance wrapping the dialog
	 */
	public static c a( Dialog dialog, DialogInterface.OnCancelListener cancelListener) {
		c fragment = new c();		
		Dialog newDialog = Preconditions.checkNotNull( dialog, "Cannot display null dialog");
		// Any cancel or dismiss listener already on the dialog is removed, so cancellation reaches
		// the caller only through onCancel and the listener stored here.
		newDialog.setOnCancelListener(null);
		newDialog.setOnDismissListener(null);
		fragment.a = newDialog;
		if (cancelListener != null) {
			fragment.b = cancelListener;
		}
		return fragment;
	}

	@Override
	public void onCancel( DialogInterface dialogInterface) {
		// Null when no cancel listener was given.
		if (b != null) {
			b.onCancel( dialogInterface);
		}
	}
	
	@Override
	public Dialog onCreateDialog( Bundle savedInstanceState) {
		// An instance not built by the factory, such as one recreated by the framework, has no
		// dialog, so it stops trying to show one.
		if (a == null) {
			setShowsDialog( false);
		}
		return a;
	}
	
	@Override
	public void show( FragmentManager manager, String tag) {
		super.show( manager, tag);
	}
}

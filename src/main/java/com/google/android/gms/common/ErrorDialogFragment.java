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
public class ErrorDialogFragment extends DialogFragment {

	private Dialog dialog = null;
	private DialogInterface.OnCancelListener cancelListener = null;

	/** Creates a new instance, wrapping the given dialog without a cancel listener.
	 * @param dialog Dialog to display (cannot be null)
	 * @return A new instance wrapping the dialog
	 */
	public static ErrorDialogFragment newInstance( Dialog dialog) {
		return newInstance( dialog, null);	
	}

	/** Creates a new instance, wrapping the given
	 * dialog and an optional cancel listener.
	 * @param dialog Dialog to display (cannot be null)
	 * @param cancelListener Cancel listener for when the dialog is canceled
	 * @return A new instance wrapping the dialog
	 */
	public static ErrorDialogFragment newInstance( Dialog dialog, DialogInterface.OnCancelListener cancelListener) {
		ErrorDialogFragment fragment = new ErrorDialogFragment();		
		Dialog newDialog = Preconditions.checkNotNull( dialog, "Cannot display null dialog");
		// Any cancel or dismiss listener already on the dialog is removed, so cancellation reaches
		// the caller only through onCancel and the listener stored here.
		newDialog.setOnCancelListener(null);
		newDialog.setOnDismissListener(null);
		fragment.dialog = newDialog;
		if (cancelListener != null) {
			fragment.cancelListener = cancelListener;
		}
		return fragment;
	}

	@Override
	public void onCancel( DialogInterface dialogInterface) {
		// Null when no cancel listener was given.
		if (cancelListener != null) {
			cancelListener.onCancel( dialogInterface);
		}
	}
	
	@Override
	public Dialog onCreateDialog( Bundle savedInstanceState) {
		// An instance not built by the factory, such as one recreated by the framework, has no
		// dialog, so it stops trying to show one.
		if (dialog == null) {
			setShowsDialog( false);
		}
		return dialog;
	}
	
	@Override
	public void show( FragmentManager manager, String tag) {
		super.show( manager, tag);
	}
}

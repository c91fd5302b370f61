// Stand-in for the RongCloud IMKit SDK class io.rong.imkit.widget.ArraysDialogFragment (not served by any registry): only the members this app calls.
package io.rong.imkit.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * A dialog listing items under a title; a tap on an item goes to the listener.
 */
public class ArraysDialogFragment extends DialogFragment {

	public interface OnArraysDialogItemListener {
		void OnArraysDialogItemClick(DialogInterface dialog, int which);
	}

	private OnArraysDialogItemListener listener;

	public static ArraysDialogFragment newInstance(String title, String[] items) {
		ArraysDialogFragment fragment = new ArraysDialogFragment();
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putStringArray("items", items);
		fragment.setArguments(args);
		return fragment;
	}

	public ArraysDialogFragment setArraysDialogItemListener(OnArraysDialogItemListener listener) {
		this.listener = listener;
		return this;
	}

	public void show(FragmentManager manager) {
		show(manager, "ArraysDialogFragment");
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity())
				.setTitle(getArguments().getString("title"))
				.setItems(getArguments().getStringArray("items"), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (listener != null) {
							listener.OnArraysDialogItemClick(dialog, which);
						}
					}
				})
				.create();
	}
}

package com;

import android.view.View;

import com.facebook.login.DeviceAuthDialog;

/** Click listener that forwards clicks to the device auth dialog. */
public final class DeviceAuthClickListener implements View.OnClickListener {
	public final DeviceAuthDialog dialog;

	public DeviceAuthClickListener(DeviceAuthDialog deviceAuthDialog) {
		this.dialog = deviceAuthDialog;
	}

	@Override // android.view.View.OnClickListener
	public final void onClick(View view) {
		// The clicked view is ignored; every click calls B0 on the same dialog.
		this.dialog.B0();
	}
}

/*
 * Click handler for the Jawbone detail view's not-authorized section. It builds a help page URL
 * from the server API URL, the app version and a brand query value. It then opens the URL in a
 * view intent through the detail view's factory activity.
 */
package com.obberex.diplomat.views.devices;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obberex.diplomat.AppInfo;
import com.obberex.diplomat.DiplomatApplication;

class JawboneDeauthClickListener implements View.OnClickListener {

	final JawboneViewFactory.JawboneDetailView detailView;

	JawboneDeauthClickListener(JawboneViewFactory.JawboneDetailView detailView) {
		this.detailView = detailView;
	}

	@Override
	public void onClick(View v) {
		String siteUri = DiplomatApplication.getInstance().getDataManager().getServerSettings().getApiUrl();
		// The last four characters of the API URL are cut off to form the site root. This needs a
		// URL of at least four characters, or substring throws StringIndexOutOfBoundsException.
		String urlString = String.format("%s/u/docs/help/jawbone-deauth?marketingBrand=%s&version=%s", siteUri.substring(0, siteUri.length() - 4), "YOUR_MARKETING_BRAND_ID", AppInfo.getVersion());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(urlString));
		// No activity is started when the factory holds no activity.
		if (detailView.getFactory().getActivity() != null) {
			detailView.getFactory().getActivity().startActivity(intent);
		}
	}
}

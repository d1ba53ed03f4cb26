/* Stand-in for Google+ sharing (sign-in service): the builder makes a plain send Intent. */
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class PlusShare {

	public static class Builder {
		private final Intent mIntent = new Intent(Intent.ACTION_SEND);
		private String mText = "";
		private Uri mContentUrl;

		public Builder(Activity activity) {
		}

		public Builder setType(String mimeType) {
			mIntent.setType(mimeType);
			return this;
		}

		public Builder setText(CharSequence text) {
			mText = text.toString();
			return this;
		}

		public Builder setContentUrl(Uri uri) {
			mContentUrl = uri;
			return this;
		}

		public Intent getIntent() {
			// The content URL is appended to EXTRA_TEXT after a newline, rather than carried in
			// its own extra.
			return mIntent.putExtra(Intent.EXTRA_TEXT, mContentUrl == null ? mText : mText + "\n" + mContentUrl);
		}
	}
}

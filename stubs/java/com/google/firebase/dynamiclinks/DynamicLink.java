// Stand-in for Firebase Dynamic Links (com.google.firebase:firebase-dynamic-links): links are built and read locally.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class DynamicLink {
    private final Uri uri;

    DynamicLink(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    /** Makes prefix + "?link=" + the encoded link. */
    public static class Builder {
        private Uri link;
        private String prefix = "";

        public Builder setLink(Uri link) {
            this.link = link;
            return this;
        }

        public Builder setDomainUriPrefix(String prefix) {
            this.prefix = prefix;
            return this;
        }

        /**
         * Ignored here; in the real builder these parameters add the app package (apn) to the
         * built link.
         */
        public Builder setAndroidParameters(AndroidParameters parameters) {
            return this;
        }

        public DynamicLink buildDynamicLink() {
            return new DynamicLink(Uri.parse(prefix + "?link=" + Uri.encode(String.valueOf(link))));
        }
    }

    public static class AndroidParameters {
        public static class Builder {
            public AndroidParameters build() {
                return new AndroidParameters();
            }
        }
    }
}

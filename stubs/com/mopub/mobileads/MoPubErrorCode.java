// Stand-in for the MoPub SDK, which no registry serves: the error type that a failed load carries.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    /**
     * The real SDK's enum has many more codes than this one.
     */
    NO_FILL
}

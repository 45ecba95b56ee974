/*
 * Holds an image Uri and the most recent RunRequest inside a ViewModel so both outlive activity
 * recreation. Both are plain nullable fields with no validation, and callers may set and read them
 * in any order.
 */
package org.greenrobot.painting;

import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;

import org.greenrobot.sellelix.RunRequest;

// View model object that survives configuration changes
public final class ToonifierViewModel extends ViewModel {
    private Uri artMeUri;
    private RunRequest lastRunRequest;

    @Nullable
    public final Uri getArtMeUri() {
        return this.artMeUri;
    }

    public final void setArtMeUri(@Nullable Uri uri) {
        this.artMeUri = uri;
    }

    @Nullable
    public final RunRequest getLastRunRequest() {
        return this.lastRunRequest;
    }

    public final void setLastRunRequest(@Nullable RunRequest request) {
        this.lastRunRequest = request;
    }
}

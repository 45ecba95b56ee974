/*
 * Pairs an Intent with the IntentSource it came from; both are set only in the constructor and
 * read through getters.
 */
package app.intent.result;

import android.content.Intent;

import source.IntentSource;

public class IntentHolder {
    private Intent intent;
    private IntentSource source;

    public IntentHolder(Intent intent, IntentSource source) {
        this.intent = intent;
        this.source = source;
    }

    public Intent getIntent() {
        return intent;
    }

    public IntentSource getSource() {
        return source;
    }
}

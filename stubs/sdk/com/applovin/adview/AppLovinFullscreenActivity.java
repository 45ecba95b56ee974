package com.applovin.adview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Part of the AppLovin MAX stand-in: the full-screen screen its interstitial and app-open ads show.
 * A plain placeholder (the ad's format and unit id on a dark page) with a close button; it closes by
 * itself after {@link #AUTO_CLOSE_MS}, as a user would, so unattended runs move on.
 */
public class AppLovinFullscreenActivity extends Activity {
    public static final long AUTO_CLOSE_MS = 3000;
    private static final String EXTRA_SESSION = "applovin_ad_session";
    private static final Map<Integer, Session> sessions = new HashMap<>();
    private static int nextSessionId;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Session session;

    public interface Session {
        void onDisplayed();

        void onClicked();

        void onHidden();
    }

    /** Opens the placeholder for an ad of the given format and unit; the AdMost stand-in uses it too. */
    public static void present(Context context, String format, String adUnitId, Session session) {
        int id = ++nextSessionId;
        sessions.put(id, session);
        Intent intent = new Intent(context, AppLovinFullscreenActivity.class)
                .putExtra(EXTRA_SESSION, id)
                .putExtra("ad_format", format)
                .putExtra("ad_unit_id", adUnitId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = sessions.remove(getIntent().getIntExtra(EXTRA_SESSION, 0));
        if (session == null) {
            finish();
            return;
        }

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.rgb(33, 33, 33));

        LinearLayout body = new LinearLayout(this);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setGravity(Gravity.CENTER);
        TextView title = new TextView(this);
        title.setText("Ad");
        title.setTextColor(Color.WHITE);
        title.setTextSize(32);
        TextView unit = new TextView(this);
        unit.setText(getIntent().getStringExtra("ad_format") + " · " + getIntent().getStringExtra("ad_unit_id"));
        unit.setTextColor(Color.rgb(200, 200, 200));
        body.addView(title);
        body.addView(unit);
        body.setOnClickListener(v -> session.onClicked());
        root.addView(body, new FrameLayout.LayoutParams(-1, -1));

        Button close = new Button(this);
        close.setText("Close");
        close.setTextColor(Color.BLACK);
        close.setBackgroundColor(Color.rgb(255, 193, 7));
        close.setOnClickListener(v -> close());
        root.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));

        setContentView(root);
        session.onDisplayed();
        handler.postDelayed(this::close, AUTO_CLOSE_MS);
    }

    @Override
    public void onBackPressed() {
        close();
    }

    private void close() {
        if (session == null) return;
        Session closing = session;
        session = null;
        handler.removeCallbacksAndMessages(null);
        finish();
        closing.onHidden();
    }
}

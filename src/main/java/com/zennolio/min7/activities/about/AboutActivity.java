/*
 * Shows an info screen whose buttons close it, draft an issue-report email filled with device
 * details, ask before opening a social profile, and open the privacy policy page. The layout is
 * bound in onCreate, and each tapped button then calls one of the click methods below.
 */
package com.zennolio.min7.activities.about;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennolio.min7.R;
import com.zennolio.min7.activities.base.BaseActivity;
import com.zennolio.min7.utils.NotificationHelper;
import com.zennolio.min7.utils.Utils;

import java.util.Locale;

public class AboutActivity extends BaseActivity{

    /**
     * Starts the screen with the reverse slide transition bundle built from the same context and
     * intent.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        ContextCompat.startActivity(context, intent, getBundleTransitionSlideReverse(context, intent));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on each resume rather than once in onCreate, so it runs again whenever the screen
        // comes back to the front.
        setupHideBarListener();
    }

    @OnClick(R.id.buttonClose)
    void onCloseClick() {
        finish();
    }

    @OnClick(R.id.buttonNotifyIssue)
    void onNotifyIssueClick() {
        // The body template gets four values in this order: OS release, device name, display name
        // of the default locale's language, and the app's version label.
        Utils.sendEmail(this,
                "issues@mail.example",
                getString(R.string.email_subject_issue),
                getString(R.string.email_body_issue,
                        Build.VERSION.RELEASE,
                        Utils.getDeviceName(),
                        Locale.getDefault().getDisplayLanguage(),
                        "1.7 (27)")
        );
    }

    @OnClick(R.id.buttonInstagram)
    void onInstagramClick() {
        NotificationHelper.ask(this, R.string.title_instagram, R.string.msg_instagram, R.string.no, R.string.yes,
                which -> {
                    // Only the yes answer opens the profile; any other value does nothing here.
                    if (which == R.string.yes)
                        Utils.openInstagram(AboutActivity.this, "example_school");
                });
    }

    @OnClick(R.id.buttonPrivacyPolicy)
    void onPrivacyPolicyClick() {
        Utils.openLink(this, "https://app.example/policy/");
    }
}

/*
 * Gives the about screen four cards that each lead out of the app: rate opens the app link, share
 * sends plain text through a chooser, feedback starts an email intent, and the last card opens the
 * website. onCreate inflates the view binding before calling setupClickListeners and setupToolbar,
 * because both read views from it. The toolbar's up arrow finishes the activity.
 */
package com.symelor.drapes.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.symelor.drapes.R;
import com.symelor.drapes.databinding.ActivityAboutBinding;

import java.util.Calendar;

/**
 * A single listener serves all four cards, and onClick routes each tap by the id of the tapped
 * view.
 */
public class AboutActivity extends AppCompatActivity implements View.OnClickListener {

    private ActivityAboutBinding      binding;

    private void openAppLink() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.app_link)));
        // FLAG_ACTIVITY_NEW_TASK starts the viewer in its own task; openUrl sends the same kind of
        // intent without the flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void setupClickListeners() {
        binding.contentAbout.cardRate.setOnClickListener(this);
        binding.contentAbout.cardShare.setOnClickListener(this);
        binding.contentAbout.cardFeedback.setOnClickListener(this);
        binding.contentAbout.cardCodeSwitch.setOnClickListener(this);

        // Appends a space and the current year to the text the version view already holds, so a
        // second call would append the year again.
        binding.contentAbout.version
                .append(" " + Calendar.getInstance().get(Calendar.YEAR));
    }

    private void openUrl(String webAddress) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webAddress));
        startActivity(intent);
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar is only non-null after the setSupportActionBar call above; the title
        // is hidden and the up arrow is shown.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAboutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupClickListeners();
        setupToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow reports android.R.id.home, and returning true marks it handled so that only
        // other items reach the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        int link;

        switch (v.getId()) {
            case R.id.cardRate:
                link = R.string.app_link;
                // When no app handles the link, the same R.string.app_link is retried through
                // openUrl; when that fails too, the user is told.
                try {
                    openAppLink();
                } catch (ActivityNotFoundException anf) {
                    try {
                        openUrl(getString(link));
                    } catch (ActivityNotFoundException none) {
                        Toast.makeText(this, R.string.something_wrong, Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case R.id.cardShare:
                intent = new Intent(Intent.ACTION_SEND);
                // text/plain with EXTRA_TEXT lets any app that accepts shared text receive the
                // share body, and the chooser asks the user to pick one each time.
                intent.setType("text/plain");
                intent.putExtra(
                        Intent.EXTRA_TEXT,
                        getString(R.string.share_body));
                startActivity(Intent.createChooser(intent, getString(R.string.share_via)));
                break;

            case R.id.cardFeedback:
                intent = new Intent(Intent.ACTION_SEND);
                // message/rfc822 limits the chooser to apps that handle email; EXTRA_EMAIL takes
                // an array, here holding only the R.string.email address, and the app name becomes
                // the subject.
                intent.setType("message/rfc822");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.email)});
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                startActivity(Intent.createChooser(intent, getString(R.string.feedback)));
                break;

            case R.id.cardCodeSwitch:
                link = R.string.website;
                openUrl(getString(link));
                break;
        }
    }
}

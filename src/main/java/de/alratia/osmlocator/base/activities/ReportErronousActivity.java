/*
 * Lets the user describe a problem with a POI and posts the subject line plus the typed text to
 * the "/report" endpoint off the main thread. The subject comes from getReportSubject, which
 * ReportMissingActivity overrides to describe the current location instead of a POI. A sent report
 * sets RESULT_OK and closes the screen; a failed one keeps it open with a toast, so the text can
 * be sent again.
 */
package de.alratia.osmlocator.base.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import de.alratia.toiletlocator.R;

import data.Poi;
import logging.AppLogger;
import util.AppInfo;

import java.io.IOException;

/**
 * The user writes what is wrong with the POI in the extra "poi"; the report goes to the data
 * server, and a sent report finishes the activity with RESULT_OK.
 */
public class ReportErronousActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_report);
        ((TextView) findViewById(R.id.reportSubjectTextView)).setText(getReportSubject());
        // Each tap starts a new SendTask with the text as typed at that moment; subject and
        // message are joined by a newline.
        findViewById(R.id.reportSendButton).setOnClickListener(v ->
                new SendTask(getReportSubject() + "\n" + ((EditText) findViewById(R.id.reportEditText)).getText()).execute());
    }

    /** What the report is about. */
    public String getReportSubject() {
        Poi poi = (Poi) getIntent().getSerializableExtra("poi");
        // Formats the POI's id, title and address into the subject string resource.
        return getString(R.string.report_erroneous_subject, poi.id, poi.title, poi.address);
    }

    /**
     * An inner class, so it can use the activity as the request context and call setResult and
     * finish on it.
     */
    public class SendTask extends AsyncTask<Void, Void, Boolean> {
        public final String report;

        public SendTask(String report) {
            this.report = report;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                AppInfo.request(ReportErronousActivity.this, "/report", report);
                // Any request that does not throw counts as sent; the response text is not looked
                // at.
                return true;
            } catch (IOException e) {
                AppLogger.getInstance().log(e);
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean sent) {
            // onPostExecute runs on the main thread, where the toast and finish are called.
            if (sent) {
                setResult(RESULT_OK);
                finish();
            } else {
                Toast.makeText(ReportErronousActivity.this, R.string.report_failed, Toast.LENGTH_LONG).show();
            }
        }
    }
}

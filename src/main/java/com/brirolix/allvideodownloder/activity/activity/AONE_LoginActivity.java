/*
 * Signs in to Instagram from an AsyncTask that posts the entered username and password as a form
 * and reads the session from the answer's cookies. The click handler checks both fields, shows a
 * progress dialog and starts LoginTask. onPostExecute hides the dialog, then either shows a
 * failure toast or writes five PrefsManager keys and returns the username under the extra "key".
 * onResume tints the top bar and the button from the saved color.
 */
package com.brirolix.allvideodownloder.activity.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.brirolix.allvideodownloder.R;

import app.download.DownloadHelper;
import app.download.PrefsManager;

import java.io.OutputStream;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * Instagram sign-in form, opened by AONE_FacebookActivity for result 100. On success it stores
 * the account and its session cookies in PrefsManager and finishes with RESULT_OK; otherwise the
 * user stays on the form with a toast.
 */
public class AONE_LoginActivity extends AppCompatActivity {
    private static final String LOGIN_URL = "https://www.instagram.com/accounts/login/ajax/";

    EditText usernameInput, passwordInput;
    Button loginButton;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.aone_activity_login);
        usernameInput = findViewById(R.id.et_username);
        passwordInput = findViewById(R.id.et_password);
        loginButton = findViewById(R.id.btn_login);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the username is trimmed; spaces in the password are kept as typed.
                String username = usernameInput.getText().toString().trim();
                String password = passwordInput.getText().toString();
                // Blank input is refused here, so LoginTask always receives two non-empty values.
                if (username.equals("") || password.equals("")) {
                    DownloadHelper.showToast(AONE_LoginActivity.this, getResources().getString(R.string.insta_fill_fields));
                } else {
                    DownloadHelper.showProgressDialog(AONE_LoginActivity.this);
                    // The two values arrive in doInBackground as credentials[0] and
                    // credentials[1].
                    new LoginTask().execute(username, password);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        ((LinearLayout) findViewById(R.id.ll_topbar)).setBackgroundColor(preferences.getInt("color", -48640));
        // SRC_ATOP paints the color over the button's background drawable and keeps the drawable's
        // shape.
        loginButton.getBackground().setColorFilter(preferences.getInt("color", -48640), PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Posts the username and password; returns {sessionid, ds_user_id} from the answer's
     * Set-Cookie headers, or null when the sign-in is refused or fails.
     */
    private class LoginTask extends AsyncTask<String, Void, String[]> {
        /**
         * Set in doInBackground and read in onPostExecute; AsyncTask makes values set in the
         * background visible to onPostExecute.
         */
        String username, password;

        @Override
        public String[] doInBackground(String... credentials) {
            username = credentials[0];
            password = credentials[1];
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(LOGIN_URL).openConnection();
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                // Both values are URL-encoded, so an & or = in the password can't split the form;
                // for example, a&b is sent as a%26b.
                out.write(("username=" + URLEncoder.encode(username, "UTF-8")
                        + "&password=" + URLEncoder.encode(password, "UTF-8")).getBytes("UTF-8"));
                out.close();
                // Sends the request and waits for the status; the headers below are read whatever
                // that status is.
                int code = connection.getResponseCode();
                String sessionId = "", userId = "";
                // Header names are compared ignoring case. The header map's status-line entry has
                // a null key, for which equalsIgnoreCase returns false.
                for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                    if (!"Set-Cookie".equalsIgnoreCase(header.getKey())) continue;
                    for (String value : header.getValue()) {
                        // HttpCookie.parse splits one header value into its cookies; when a cookie
                        // name appears more than once, the last value wins.
                        for (HttpCookie cookie : HttpCookie.parse(value)) {
                            if (cookie.getName().equals("sessionid")) sessionId = cookie.getValue();
                            if (cookie.getName().equals("ds_user_id")) userId = cookie.getValue();
                        }
                    }
                }
                connection.disconnect();
                // code / 100 is 2 for any status from 200 to 299. Example: a 200 without a
                // sessionid cookie, or a 400 that carries both cookies, both return null.
                if (code / 100 != 2 || sessionId.equals("") || userId.equals("")) {
                    return null;
                }
                return new String[]{sessionId, userId};
            } catch (Exception e) {
                // Network and parsing failures also return null, and onPostExecute reports them
                // with the same toast.
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPostExecute(String[] session) {
            // Hidden before either branch, so the dialog never stays up after the task ends.
            DownloadHelper.hideProgressDialog(AONE_LoginActivity.this);
            if (session == null) {
                DownloadHelper.showToast(AONE_LoginActivity.this, getResources().getString(R.string.insta_login_failed));
                return;
            }
            // Each put is applied in memory at once, so the calling screen reads the new values
            // when it resumes.
            PrefsManager prefsManager = PrefsManager.getInstance(AONE_LoginActivity.this);
            prefsManager.putString(PrefsManager.KEY_USERNAME, username);
            prefsManager.putString(PrefsManager.KEY_PASSWORD, password);
            prefsManager.putString(PrefsManager.KEY_SESSION_ID, session[0]);
            prefsManager.putString(PrefsManager.KEY_USER_ID, session[1]);
            prefsManager.putBoolean(PrefsManager.KEY_LOGGED_IN, true);
            // RESULT_OK is set only on this path, so leaving with the back button gives the caller
            // RESULT_CANCELED.
            setResult(RESULT_OK, new Intent().putExtra("key", username));
            finish();
        }
    }
}

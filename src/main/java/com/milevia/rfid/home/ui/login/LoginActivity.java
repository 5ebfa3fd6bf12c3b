/*
 * Login screen. It checks that both fields are filled, then posts the username and password to the
 * login URL through DataSendTask. On success it stores the returned user id in shared preferences
 * and returns to MainActivity. The agreement and privacy links load server pages into an embedded
 * WebView shown over the form, with a close button that hides both again. The login button stays
 * unclickable while a request is pending.
 */
package com.milevia.rfid.home.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.milevia.rfid.R;
import com.milevia.rfid.common.Config;
import com.milevia.rfid.common.DataSendTask;
import com.milevia.rfid.common.SharePreferenceUtils;
import com.milevia.rfid.home.MainActivity;
import com.milevia.rfid.model.SendSuccessListener;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends AppCompatActivity {
    /**
     * The page URLs share Config.SERVER with the API endpoints, so both follow the same base
     * address.
     */
    static final String AGREEMENT_URL = Config.SERVER + "/rfid/agreement";
    static final String PRIVACY_URL = Config.SERVER + "/rfid/privacy";

    EditText username;
    EditText password;
    Button login;
    ProgressBar loading;
    WebView webView;
    Button closeWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        username = findViewById(R.id.username);
        password = findViewById(R.id.password);
        login = findViewById(R.id.login);
        loading = findViewById(R.id.loading);
        webView = findViewById(R.id.login_webview);
        closeWebView = findViewById(R.id.closewebview2);

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Login();
            }
        });
        // One listener serves both agreement links, so they open the same page.
        View.OnClickListener showAgreement = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowPage(AGREEMENT_URL);
            }
        };
        findViewById(R.id.agreement).setOnClickListener(showAgreement);
        findViewById(R.id.agreement2).setOnClickListener(showAgreement);
        findViewById(R.id.privacy2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowPage(PRIVACY_URL);
            }
        });
        closeWebView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.setVisibility(View.GONE);
                closeWebView.setVisibility(View.GONE);
            }
        });
    }

    public void ShowPage(String url) {
        webView.loadUrl(url);
        webView.setVisibility(View.VISIBLE);
        closeWebView.setVisibility(View.VISIBLE);
    }

    public void Login() {
        // The username is trimmed but the password is taken as typed. A username of spaces is
        // therefore rejected as empty, while a password of " " passes and is sent.
        String name = username.getText().toString().trim();
        String pass = password.getText().toString();
        if (name.isEmpty() || pass.isEmpty()) {
            Toast.makeText(this, "请输入用户名和密码", Toast.LENGTH_SHORT).show();
            return;
        }
        loading.setVisibility(View.VISIBLE);
        // Blocks a second submit while a request is in flight. Both Success and Fail make the
        // button clickable again.
        login.setClickable(false);
        Map<String, String> params = new HashMap<>();
        params.put("username", name);
        params.put("password", pass);
        DataSendTask task = new DataSendTask(this, params, Config.login_url);
        task.setDataSendSuccess(new SendSuccessListener() {
            @Override
            public void Success(Map data) {
                loading.setVisibility(View.GONE);
                login.setClickable(true);
                // Expects the response to carry data.user_id, and stores its toString() form.
                Map user = (Map) data.get("data");
                SharePreferenceUtils.put(getApplicationContext(), "user_id", user.get("user_id").toString());
                // 回到主界面并重新加载菜单
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                // CLEAR_TOP finishes any activities above an existing MainActivity so it comes to
                // the front. finish() then removes the login screen from the back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }

            @Override
            public void Fail(Map data) {
                loading.setVisibility(View.GONE);
                login.setClickable(true);
            }
        });
        task.requestPost();
    }
}

/*
 * Login screen started for a result by skipTo, which passes an account to prefill. The button
 * sends both fields through MainViewModel.login. The LiveData observer then either toasts the
 * server's message or stores the returned user id and account type in SystemConst before
 * finishing.
 */
package com.zendetor.job.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.ToastUtils;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.databinding.ActivityLoginBinding;

// Logs in with account and password; on success keeps the user and returns RESULT_OK.
public class LoginActivity extends BaseActivity {
    public static void skipTo(Fragment fragment, String account, int requestCode) {
        skip(fragment, LoginActivity.class, requestCode, "account", account);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityLoginBinding binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.etAccount.setText(getIntent().getStringExtra("account"));
        MainViewModel viewModel = new ViewModelProvider(this).get(MainViewModel.class);
        viewModel.getLoginLiveData().observe(this, resource -> {
            // On failure the screen stays open with its fields kept, so the user can correct them
            // and tap again.
            if (!resource.success) {
                ToastUtils.showShort(resource.message);
                return;
            }
            // The response must carry "user_id" and "type"; Gson's get returns null for a missing
            // key, and reading it would then throw.
            SystemConst.setUserId(resource.data.get("user_id").getAsString());
            SystemConst.setAccountType(resource.data.get("type").getAsInt());
            setResult(RESULT_OK);
            finish();
        });
        binding.btLogin.setOnClickListener(view -> viewModel.login(binding.etAccount.getText().toString(), binding.etPassword.getText().toString()));
    }
}

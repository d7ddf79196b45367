/*
 * Loads the full subarea list first and only then the saved choice, because check matches ids
 * against list rows. A guest's choice is read from and written to SystemConst; a logged-in user's
 * goes through MainViewModel, and the screen closes only after the server save succeeds.
 */
package com.zendetor.job.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;

import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.ToastUtils;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.HomeSubareaBean;
import com.zendetor.job.databinding.ActivitySubareaChooseBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// Lists all subareas with the current choice checked. Saving keeps the choice on the device for a
// guest, on the server for a logged-in user, and returns RESULT_OK.
public class HomeSubareaChooseActivity extends BaseActivity {
    private ActivitySubareaChooseBinding mBinding;
    /**
     * Starts empty, so a save tap before the list arrives saves an empty choice.
     */
    private List<HomeSubareaBean> mSubareas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivitySubareaChooseBinding.inflate(getLayoutInflater());
        // Replaces the text view that BaseActivity set in super.onCreate.
        setContentView(mBinding.getRoot());
        // Read once; logging in or out while this screen is open does not change which store is
        // used.
        boolean login = !TextUtils.isEmpty(SystemConst.getUserId());
        MainViewModel viewModel = new ViewModelProvider(this).get(MainViewModel.class);
        viewModel.getAllSubareaLiveData().observe(this, resource -> {
            if (!resource.success) {
                ToastUtils.showShort(resource.message);
                return;
            }
            mSubareas = resource.data;
            // Row positions equal indices in mSubareas, and each row shows the subarea's name
            // through its toString.
            mBinding.lv.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, mSubareas));
            if (login) {
                // Asked only now, because check needs the rows in place to match ids.
                viewModel.getCustomSubarea();
            } else {
                check(SystemConst.getLocalSubareaIdsStr());
            }
        });
        viewModel.getCustomSubareaLiveData().observe(this, resource -> {
            if (resource.success) {
                // e.g. ids [3, 7] become "3,7", the same form the guest choice is stored in.
                check(TextUtils.join(",", resource.data));
            }
        });
        viewModel.getSaveSubareaLiveData().observe(this, resource -> {
            if (resource.success) {
                setResult(RESULT_OK);
                finish();
            } else {
                ToastUtils.showShort(resource.message);
            }
        });
        mBinding.btSave.setOnClickListener(view -> {
            List<Integer> ids = new ArrayList<>();
            SparseBooleanArray checked = mBinding.lv.getCheckedItemPositions();
            for (int i = 0; i < mSubareas.size(); i++) {
                // Positions never checked read as false.
                if (checked.get(i)) {
                    ids.add(mSubareas.get(i).getId());
                }
            }
            if (login) {
                // The screen closes only when the save observer above gets a success.
                viewModel.saveCustomSubarea(TextUtils.join(",", ids));
            } else {
                SystemConst.setLocalSubareaIdsStr(TextUtils.join(",", ids));
                setResult(RESULT_OK);
                finish();
            }
        });
        viewModel.getAllSubarea();
    }

    private void check(String ids) {
        // e.g. "3,7" splits to ["3", "7"]; an empty string gives [""], which matches no id, so
        // every row ends unchecked.
        List<String> chosen = Arrays.asList(ids.split(","));
        for (int i = 0; i < mSubareas.size(); i++) {
            // Every row is set, so checks left from an earlier call are cleared.
            mBinding.lv.setItemChecked(i, chosen.contains(String.valueOf(mSubareas.get(i).getId())));
        }
    }
}

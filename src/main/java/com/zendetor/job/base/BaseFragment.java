/*
 * Sets binding and mViewModel in onCreateView, before onViewCreated calls the three hooks, so
 * every hook can use both. Answers reach subclasses as Resource values routed through OnCallback,
 * which also stops mSwipeRefreshLayout when a subclass has set it. A popup registered with
 * setConfirmPopupView is dismissed when the view is destroyed.
 */
package com.zendetor.job.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.ToastUtils;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.lxj.xpopup.impl.ConfirmPopupView;

import java.lang.reflect.ParameterizedType;

// A screen part with its view binding and its view model (the first type argument):
// getViewBinding, then initData, setListener and loadData.
public abstract class BaseFragment<VM extends ViewModel, VB extends ViewBinding> extends Fragment {
    protected VB binding;
    protected VM mViewModel;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    private ConfirmPopupView mConfirmPopupView;

    protected abstract VB getViewBinding();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void setListener();

    protected abstract void loadData();

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads the first type argument of the direct superclass, so this works only when the
        // concrete class extends BaseFragment itself with concrete type arguments; otherwise the
        // cast fails.
        Class<VM> vmClass = (Class<VM>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        // Scoped to this fragment, so the same instance comes back if the view is created again
        // while the fragment lives.
        mViewModel = new ViewModelProvider(this).get(vmClass);
        binding = getViewBinding();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        initData(savedInstanceState);
        setListener();
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the popup last handed to setConfirmPopupView is dismissed; earlier ones are no
        // longer held.
        if (mConfirmPopupView != null) {
            mConfirmPopupView.dismiss();
        }
    }

    public boolean isLogin() {
        // A guest has an empty stored user id, so an unset id reads as logged out.
        return !TextUtils.isEmpty(SystemConst.getUserId());
    }

    public boolean isPersonAccount() {
        // The stored type defaults to 0, which counts as not personal.
        return SystemConst.getAccountType() == 1;
    }

    public void skipIntent(Class<?> cls) {
        startActivity(new Intent(getContext(), cls));
    }

    public void skipIntentForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(getContext(), cls), requestCode);
    }

    // Keeps the popup shown now, so that it is closed with the view.
    public void setConfirmPopupView(ConfirmPopupView confirmPopupView) {
        mConfirmPopupView = confirmPopupView;
    }

    /**
     * requireActivity throws when the fragment is not attached, so call this only while it is.
     */
    public OptionPicker getOptionPicker(String title) {
        OptionPicker picker = new OptionPicker(requireActivity());
        picker.setTitle(title);
        return picker;
    }

    // Handles one answer: the data to onSuccess, an error as a toast; either way the refresh stops.
    public abstract class OnCallback<T> {
        public abstract void onSuccess(T data);

        public void onError(String message) {
            ToastUtils.showShort(message);
        }

        /**
         * Package-private, so only code in this package, such as Resource.handler, can call it.
         */
        void onFinish() {
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
    }
}

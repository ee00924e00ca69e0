/*
 * Fragment counterpart of BaseActivity. It inflates the subclass layout without attaching it. In
 * onViewCreated it stores the host activity and context, binds ButterKnife views to the fragment's
 * view, then calls the optional hooks init and initKotlinWidget in that order. Views are unbound
 * in onDestroyView, following the view's lifetime rather than the fragment's, and a return from
 * the permission page reaches turnSystemPermissionBack.
 */
package tai.takephoto.editing.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hjq.permissions.XXPermissions;

/**
 * Inflates getLayoutId(); once the view exists, binds the ButterKnife views and calls init() and
 * initKotlinWidget().
 */
public abstract class BaseFragment extends Fragment {
    protected FragmentActivity mActivity;
    protected Context mContext;
    private Unbinder unbinder;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireActivity and requireContext throw when the fragment is not attached; by
        // onViewCreated it is.
        mActivity = requireActivity();
        mContext = requireContext();
        unbinder = ButterKnife.bind(this, view);
        init();
        // Runs after init, so it can rely on anything init set up.
        initKotlinWidget();
    }

    protected abstract int getLayoutId();

    protected void init() {
    }

    protected void initKotlinWidget() {
    }

    // Runs on return from the system permission page opened for this fragment.
    protected void turnSystemPermissionBack() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == XXPermissions.REQUEST_CODE) {
            turnSystemPermissionBack();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbound with the view, so a fragment whose view is recreated binds again in the next
        // onViewCreated.
        unbinder.unbind();
    }
}

/*
 * Settings tab with three tappable rows. Feedback opens FeedbackActivity, while policy and
 * layoutPrivacy both open PrivacyActivity.showRule and differ only in the number passed. No views
 * are bound as fields, so init has nothing to set up.
 */
package tai.takephoto.editing.fragment;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import tai.takephoto.editing.R;
import tai.takephoto.editing.activty.FeedbackActivity;
import tai.takephoto.editing.activty.PrivacyActivity;
import tai.takephoto.editing.base.BaseFragment;

public class SettingFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_ui;
    }
    @Override
    protected void init() {


    }

    @OnClick({R.id.feedback, R.id.policy,R.id.layoutPrivacy})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.feedback:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            case R.id.policy:
                // The two rule rows differ only by this argument: 1 here and 0 for layoutPrivacy.
                PrivacyActivity.showRule(getContext(),1);
                break;
            case R.id.layoutPrivacy:
                PrivacyActivity.showRule(getContext(),0);
                break;
        }
    }
}

/*
 * Hosts one of two child fragments in the content container, chosen from the UserSession login
 * flag. initViews makes the root fill its parent, opens a child-fragment transaction and creates
 * both children. showLoginStateFragment then puts the matching child in R.id.content and commits.
 */
package com.veldalio.beautifulchina.mvp.attention.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.mvp.ui.fragment.base.BaseFragment;
import com.veldalio.beautifulchina.util.UserSession;

public class AttentionFragment extends BaseFragment {

    private Fragment notLoggedInFragment;
    private Fragment loggedInFragment;
    @BindView(R.id.content)
    LinearLayout content;

    /**
     * Opened in initViews just before showLoginStateFragment, which fills and commits it.
     */
    private FragmentTransaction transaction;

    @Override
    protected int initLayout() {
        return R.layout.fragment_attention;
    }

    @Override
    protected void initViews(View view) {
        // MATCH_PARENT on both axes makes the root fill its parent.
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        transaction = getChildFragmentManager().beginTransaction();
        notLoggedInFragment = new AttentionNotLoggedInFragment();
        loggedInFragment = new AttentionLoggedInFragment();

        showLoginStateFragment();
    }

    /**
     * replace removes any child already in R.id.content before adding the chosen one.
     * commitAllowingStateLoss still commits after the host's state is saved, but then the change
     * can be lost on restore.
     */
    private void showLoginStateFragment() {
        if(!UserSession.getIsLogin()) {
            transaction.replace(R.id.content, notLoggedInFragment);
        } else {
            transaction.replace(R.id.content, loggedInFragment);
        }
        transaction.commitAllowingStateLoss();
    }
}

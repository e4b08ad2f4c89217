// Stand-in for the host messenger app's main activity: it holds the fragment stack and opens the
// add-ons screen first, standing in for the host's menu entry.
package org.telegram.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

import org.telegram.ui.ActionBar.BaseFragment;

import norrera.addones.addsMain;

public class LaunchActivity extends Activity {
    private final ArrayList<BaseFragment> fragmentsStack = new ArrayList<>();
    private FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = new FrameLayout(this);
        setContentView(container);
        presentFragment(new addsMain());
    }

    public boolean presentFragment(BaseFragment fragment) {
        if (!fragment.onFragmentCreate()) {
            return false;
        }
        if (container.getChildCount() > 0) {
            container.getChildAt(container.getChildCount() - 1).setVisibility(View.GONE);
        }
        fragmentsStack.add(fragment);
        container.addView(fragment.createLayout(this));
        return true;
    }

    public void finishFragment(BaseFragment fragment) {
        int index = fragmentsStack.indexOf(fragment);
        if (index < 0) {
            return;
        }
        fragmentsStack.remove(index);
        container.removeViewAt(index);
        fragment.onFragmentDestroy();
        if (fragmentsStack.isEmpty()) {
            finish();
        } else {
            container.getChildAt(container.getChildCount() - 1).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        if (!fragmentsStack.isEmpty()) {
            finishFragment(fragmentsStack.get(fragmentsStack.size() - 1));
        }
    }
}

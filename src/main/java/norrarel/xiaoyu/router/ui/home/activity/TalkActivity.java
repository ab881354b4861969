/*
 * Screen whose layout holds an input bar that slides up with the soft keyboard. initData registers
 * a keyboard-height listener, and each height change runs a 200 ms animation that moves ll_input
 * up by that height. The view fields are filled by TalkActivity_ViewBinding.
 */
package norrarel.xiaoyu.router.ui.home.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.ui.base.BaseActivity;

public class TalkActivity extends BaseActivity {

    /**
     * Bar that is moved; the listener reads this field when it fires, so it must be bound by then.
     */
    @BindView(R.id.ll_input)
    LinearLayout ll_input;
    @BindView(R.id.parent)
    RelativeLayout parent;


    @Override
    public void initData(Bundle savedInstanceState) {
        followSoftInput();
    }

    // Moves the input bar up by the soft keyboard's height whenever it changes.
    private void followSoftInput() {
        KeyboardUtils.registerSoftInputChangedListener(TalkActivity.this, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(200);
                // Each run starts from 0 rather than the current offset: a height of 600 animates
                // translationY from 0 to -600, and a height of 0 leaves it at 0, putting the bar
                // back in its laid-out spot.
                animatorSet.play(ObjectAnimator.ofFloat(ll_input, "translationY", 0, -height));
                animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });


                animatorSet.start();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_talk;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

    }
}

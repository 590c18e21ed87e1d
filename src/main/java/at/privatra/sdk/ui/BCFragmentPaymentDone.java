/*
 * Shows the outcome of a payment. It reads a BCPaymentDone parcel from the fragment arguments in
 * onViewCreated and switches between a success and an error container. It then fills the header,
 * message and tip texts, optionally plays a sound, and slides in a background built from two
 * tinted drawables. The success path always animates; the error path animates only when the data
 * asks for it. On either path the UI callback, if one is set, gets completed() once the final
 * background is in place: from the last animator's end listener, or directly when the error path
 * skips the animation.
 */
package at.privatra.sdk.ui;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Locale;

public class BCFragmentPaymentDone extends BCFragmentBase {

    protected RelativeLayout mSuccessContainer;
    protected RelativeLayout mErrorContainer;
    protected TextView mHeaderTextView;
    protected TextView mMessageTextView;
    protected TextView mTippingTextView;
    protected TextView mErrorMessageTextView;
    protected ImageView mBgBefore;
    protected ImageView mBgAfter;
    protected ImageView mPaymentHeaderIcon;

    /**
     * Receives completed() when the result display finishes. It may be null, and each call site
     * checks for that.
     */
    private PrivaTraBox.BCUICallback uiCallback;

    /**
     * Holds the running background sequence so a later animateConfirm call can stop it before
     * building a new one.
     */
    private AnimatorSet animatorSet;

    /**
     * Null when the fragment has no arguments or nothing is stored under the key. updateViews then
     * leaves every view at its layout defaults.
     */
    private BCPaymentDone paymentData;


    /**
     * Sets the callback notified when the result animation has completed.
     * @param listener instance of callback class
     */
    public void setUICallback(PrivaTraBox.BCUICallback listener) {
        // Replaces any earlier listener. Only the listener present when the animation ends, or
        // when the unanimated error path runs, receives completed().
        uiCallback = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.privatra_sdk_ui_fragment_payment_done, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            // A missing key yields null, which updateViews treats as no data.
            paymentData = getArguments().getParcelable("EXTRA_PAYMENT_DONE_DATA");
        }

        // getView() already returns the inflated layout here because onCreateView has returned,
        // which updateViews relies on for every lookup.
        updateViews();
    }

    /**
     * Updates text views with provided values
     */
    private void updateViews() {
        mSuccessContainer = (RelativeLayout) getView().findViewById(R.id.fragment_payment_done_success_container);
        mErrorContainer = (RelativeLayout) getView().findViewById(R.id.fragment_payment_done_error_container);
        mHeaderTextView = (TextView) getView().findViewById(R.id.fragment_payment_done_header);
        mMessageTextView = (TextView) getView().findViewById(R.id.fragment_payment_done_message);
        mTippingTextView = (TextView) getView().findViewById(R.id.fragment_payment_done_tipping);
        mErrorMessageTextView = (TextView) getView().findViewById(R.id.fragment_payment_done_error_message);

        mBgBefore = (ImageView) getView().findViewById(R.id.fragment_payment_done_background_pre_animation);
        mBgAfter = (ImageView) getView().findViewById(R.id.fragment_payment_done_background_post_animation);

        mPaymentHeaderIcon = (ImageView) getView().findViewById(R.id.fragment_payment_done_header_icon);

        if (paymentData != null) {
            // Exactly one container is visible: SUCCESS shows the success container, and any other
            // state shows the error container.
            mSuccessContainer.setVisibility(paymentData.getState() == BCPaymentDone.BCUIState.SUCCESS ? View.VISIBLE : View.GONE);
            mErrorContainer.setVisibility(paymentData.getState() != BCPaymentDone.BCUIState.SUCCESS ? View.VISIBLE : View.GONE);

            mHeaderTextView.setText(paymentData.getTopText());

            // An empty or null header hides the icon with INVISIBLE rather than GONE, so it keeps
            // its space and the layout does not shift.
            if(TextUtils.isEmpty(paymentData.getTopText())) {
                mPaymentHeaderIcon.setVisibility(View.INVISIBLE);
            }

            if (paymentData.getState() == BCPaymentDone.BCUIState.SUCCESS) {
                mPaymentHeaderIcon.setImageResource(R.drawable.privatra_sdk_ui_transaction_success);

                // On success the center text is styled through BCUtilAmount.formatToSpan; on error
                // the same text is set as plain text.
                Spannable formattedText =
                        BCUtilAmount.formatToSpan(paymentData.getCenterText());
                mMessageTextView.setText(formattedText);

                // The tip fills the resource format string using the device locale. When the tip
                // is null the text is still set but hidden with INVISIBLE, keeping the row's
                // height.
                mTippingTextView.setText(String.format(Locale.getDefault(), getString(R.string.privatra_sdk_ui_payment_done_tipping), paymentData.getTipping()));
                mTippingTextView.setVisibility(paymentData.getTipping() == null ? View.INVISIBLE : View.VISIBLE);

                // Success animates regardless of isAnimated(), so completed() comes only from the
                // end listener inside animateConfirm.
                showSuccessState();

                // The sound starts right after the animation is started, so the two run together.
                if (paymentData.isPlaySound()) {
                    BCUtilMediaPlayer mediaPlayer = new BCUtilMediaPlayer(getContext());
                    mediaPlayer.playSound("sounds/Blue_Code_Beep_YES.wav");
                }
            } else {
                mPaymentHeaderIcon.setImageResource(R.drawable.privatra_sdk_ui_transaction_failure);

                mErrorMessageTextView.setText(paymentData.getCenterText());

                // With animation off, no animator runs, so showErrorState calls
                // uiCallback.completed() directly on this path.
                showErrorState(paymentData.isAnimated());

                if (paymentData.isPlaySound()) {
                    BCUtilMediaPlayer mediaPlayer = new BCUtilMediaPlayer(getContext());
                    mediaPlayer.playSound("sounds/Blue_Code_Beep_NO.wav");
                }
            }
        }
    }

    /**
     * Loads the striped and no-stripes drawables, tints both to the success color, and passes them
     * to animateConfirm as the entering and final backgrounds.
     */
    private void showSuccessState() {

        // Get the drawables
        Drawable successDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.privatra_sdk_ui_greenconfirm);
        Drawable successDrawableNoStripes = ContextCompat.getDrawable(getActivity(), R.drawable.privatra_sdk_ui_greenconfirm_no_stripes);

        // Tint both drawables
        tintDrawable(successDrawable, ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.blue_code_green_payment_success)));
        tintDrawable(successDrawableNoStripes, ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.blue_code_green_payment_success)));

        animateConfirm(successDrawable, successDrawableNoStripes);

    }

    /**
     * Tints the failure drawables to the failure color the same way as showSuccessState. The
     * animate flag then chooses between the full sequence and showing the final drawable at once.
     */
    private void showErrorState(boolean animate) {
        // Get the drawables
        Drawable failureDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.privatra_sdk_ui_redconfirm);
        Drawable failureDrawableNoStripes = ContextCompat.getDrawable(getActivity(), R.drawable.privatra_sdk_ui_redconfirm_no_stripes);

        tintDrawable(failureDrawable, ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.blue_code_red_payment_failed)));
        tintDrawable(failureDrawableNoStripes, ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.blue_code_red_payment_failed)));

        // Without animation only the final drawable is shown
        if (animate) {
            animateConfirm(failureDrawable, failureDrawableNoStripes);
        } else {
            mBgBefore.setVisibility(View.GONE);
            mBgAfter.setImageDrawable(failureDrawableNoStripes);
            mBgAfter.setVisibility(View.VISIBLE);
            // With no animator there is no end listener, so completion is reported here
            // synchronously, still inside onViewCreated.
            if (uiCallback != null) {
                uiCallback.completed();
            }
        }
    }

    /**
     * Wraps the drawable with DrawableCompat so a tint list can be applied across API levels, then
     * returns the wrapped drawable with the tint set.
     */
    public Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, colors);
        return wrappedDrawable;
    }

    /**
     * Builds and starts a three-step sequence. First slides in from the left on mBgBefore. Once
     * that entry ends, first slides out to the right while second slides in from the left on
     * mBgAfter. completed() fires when the entry of second ends.
     */
    private void animateConfirm(final Drawable first, final Drawable second) {

        // Stop any running animation
        if (animatorSet != null) {
            // Listeners are removed before end() so that ending the old set does not fire its
            // onAnimationEnd and report completion for a result that is being replaced.
            animatorSet.removeAllListeners();
            animatorSet.end();
            animatorSet.cancel();
        }

        // Both views start GONE and each becomes visible only in its animator's onAnimationStart,
        // so neither shows at its resting position before its animation begins.
        mBgBefore.setVisibility(View.GONE);
        mBgAfter.setVisibility(View.GONE);
        mBgBefore.setImageDrawable(first);
        mBgAfter.setImageDrawable(second);

        // The first drawable enters from the left and exits to the right
        ObjectAnimator enterBefore = (ObjectAnimator) AnimatorInflater.loadAnimator(getActivity(), R.animator.privatra_sdk_ui_animator_enter_from_left);
        ObjectAnimator exitBefore = (ObjectAnimator) AnimatorInflater.loadAnimator(getActivity(), R.animator.privatra_sdk_ui_animator_exit_to_right);

        enterBefore.setTarget(mBgBefore);
        // Both animators target mBgBefore; the set orders them so the exit starts only after the
        // entry has ended.
        exitBefore.setTarget(mBgBefore);

        //Adding the listener here so that we can make the views visible, otherwise they are invisible
        enterBefore.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                mBgBefore.setVisibility(View.VISIBLE);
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

        // A separate instance is inflated because one animator has a single target, and
        // enterBefore already points at mBgBefore.
        ObjectAnimator enterAfter = (ObjectAnimator) AnimatorInflater.loadAnimator(getActivity(), R.animator.privatra_sdk_ui_animator_enter_from_left);
        enterAfter.setTarget(mBgAfter);

        enterAfter.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                mBgAfter.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The only completion point of the animated path.
                if (uiCallback != null) {
                    uiCallback.completed();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        animatorSet = new AnimatorSet();
        animatorSet.play(enterBefore);
        // exitBefore and enterAfter are both chained after enterBefore, so they run in parallel
        // once the first drawable has fully entered.
        animatorSet.play(exitBefore).after(enterBefore);
        animatorSet.play(enterAfter).after(enterBefore);

        animatorSet.start();
    }
}

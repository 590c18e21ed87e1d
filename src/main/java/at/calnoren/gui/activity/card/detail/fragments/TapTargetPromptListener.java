/*
 * Chains a sequence of tap-target prompts, each step held as a Pair of a prompt object and a
 * Function0 action. When the prompt for this index reaches state 3 or 8, the listener runs that
 * step's action. It then calls b() on the first value of the following step. After the last step,
 * it clears the fragment's promptSequenceActive flag instead.
 */
package at.calnoren.gui.activity.card.detail.fragments;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;

import uk.co.samuelwall.materialtaptargetprompt.g;

/*
 * Located in the at.calnoren.gui.activity.card.detail.fragments
 */
public final class TapTargetPromptListener implements g.f {
    public final CardDetailsFragment fragment;
    public final ArrayList steps;
    public final Pair step;
    public final int index;

    public TapTargetPromptListener(Pair step, ArrayList steps, int index, CardDetailsFragment fragment) {
        this.step = step;
        this.steps = steps;
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void a(g prompt, int state) {
        // Only the prompt states 3 and 8 advance the sequence
        if (state != 3 && state != 8) {
            return;
        }
        ((Function0) this.step.getSecond()).invoke();
        ArrayList steps = this.steps;
        int lastIndex = steps.size() - 1;
        int nextIndex = this.index;
        // The current step's action has already run, including for the final step. Example: with 3
        // steps lastIndex is 2; index 0 or 1 starts step index+1, while index 2 ends the sequence.
        if (lastIndex > nextIndex) {
            nextIndex++;
            ((g.e) ((Pair) steps.get(nextIndex)).getFirst()).b();
            return;
        }
        this.fragment.promptSequenceActive = false;
    }
}

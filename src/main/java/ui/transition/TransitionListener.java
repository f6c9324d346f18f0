/*
 * Callback contract for androidx Transition events, covering finish, reset, start and end
 * notifications, integer offsets and positions, a label id, captured TransitionValues, and float
 * alpha, scale and progress updates. All ten methods are abstract, so an implementer must supply
 * every one.
 */
package ui.transition;

import androidx.transition.Transition;
import androidx.transition.TransitionValues;

public interface TransitionListener {
  void onFinish(Transition transition);

  void onReset(Transition transition);

  void onOffset(Transition transition, int position);

  void onEnd(Transition transition, int position);

  void onTransition(Transition transition, TransitionValues transitionData);

  void onStart(Transition transition, int position);

  void onLabel(Transition transition, String labelId);

  void onAlpha(Transition from, float alpha2);

  void onScale(Transition from, float scale);

  void onProgress(Transition from, float progress);
}

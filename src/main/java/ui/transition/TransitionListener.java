package ui.transition;

import app.transition.EmptyStateUiState;
import app.transition.Transition;

/**
 * Transition callbacks; each receives the transition it concerns, plus a position, value or label
 * where relevant.
 */
public interface TransitionListener {
  void onFinish(Transition transition);

  void onReset(Transition transition);

  void onOffset(Transition transition, int position);

  void onEnd(Transition transition, int position);

  void onTransition(Transition transition, EmptyStateUiState transitionData);

  void onStart(Transition transition, int position);

  void onLabel(Transition transition, String labelId);

  void onAlpha(Transition from, float alpha2);

  void onScale(Transition from, float scale);

  void onProgress(Transition from, float progress);
}

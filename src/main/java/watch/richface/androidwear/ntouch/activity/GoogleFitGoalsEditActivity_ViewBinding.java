/*
 * Wires GoogleFitGoalsEditActivity to its layout. The constructor looks up the edit field and the
 * label by id, stores them in the activity's fields, and sends clicks on the save button to
 * saveGoal. unbind reverses all of this and can run only once.
 */
package watch.richface.androidwear.ntouch.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import watch.richface.androidwear.ntouch.R;

public class GoogleFitGoalsEditActivity_ViewBinding implements Unbinder {
  private GoogleFitGoalsEditActivity target;

  private View btnSaveGoalsView;

  @UiThread
  public GoogleFitGoalsEditActivity_ViewBinding(GoogleFitGoalsEditActivity target) {
    // With no root given, views are looked up from the window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoogleFitGoalsEditActivity_ViewBinding(final GoogleFitGoalsEditActivity target,
      View source) {
    this.target = target;

    View view;
    target.goalsEditText = Utils.findRequiredViewAsType(source, R.id.goalsEditText, "field 'goalsEditText'", EditText.class);
    target.textViewGoalsLabel = Utils.findRequiredViewAsType(source, R.id.text_view_goals_label, "field 'textViewGoalsLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_save_goals, "method 'saveGoal'");
    btnSaveGoalsView = view;
    // The debouncing listener drops clicks that arrive while an earlier one is still being
    // handled, so a quick double tap does not run saveGoal twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveGoal();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoogleFitGoalsEditActivity target = this.target;
    // A second call throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goalsEditText = null;
    target.textViewGoalsLabel = null;

    btnSaveGoalsView.setOnClickListener(null);
    btnSaveGoalsView = null;
  }
}

/*
 * An Activity that holds an androidx.lifecycle.d created with itself and sends key events through
 * KeyEventDispatcher before the usual Activity handling. The dispatcher gets the decor view and
 * this activity, and superDispatchKeyEvent gives it the Activity's own dispatch path.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.lifecycle.Lifecycle;

public class LifecycleActivity extends Activity implements LifecycleHost, KeyEventDispatcher.Component {

	public final androidx.lifecycle.d lifecycleRegistry;

	public LifecycleActivity() {
		new SimpleArrayMap<>();
		lifecycleRegistry = new androidx.lifecycle.d(this);
	}

	/**
	 * Goes straight to the Activity implementation and skips the dispatchKeyEvent override below,
	 * so the dispatcher can reach the default handling.
	 */
	@Override
	public final boolean superDispatchKeyEvent(KeyEvent event) {
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		View decor = getWindow().getDecorView();
		// If dispatchBeforeHierarchy consumes the event on the decor view, it stops here.
		// Otherwise KeyEventDispatcher decides the result.
		if (decor != null && KeyEventDispatcher.dispatchBeforeHierarchy(decor, event)) {
			return true;
		}
		return KeyEventDispatcher.dispatchKeyEvent(this, decor, this, event);
	}

	@Override
	public final boolean dispatchKeyShortcutEvent(KeyEvent event) {
		View decor = getWindow().getDecorView();
		if (decor != null && KeyEventDispatcher.dispatchBeforeHierarchy(decor, event)) {
			return true;
		}
		// Shortcut keys get the same check before the view hierarchy, then fall back to the
		// Activity default rather than the dispatcher.
		return super.dispatchKeyShortcutEvent(event);
	}

	@Override
	@SuppressLint("RestrictedApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		androidx.lifecycle.f.b(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		lifecycleRegistry.e(Lifecycle.State.CREATED);
		super.onSaveInstanceState(outState);
	}
}

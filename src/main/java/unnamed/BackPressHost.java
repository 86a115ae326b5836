/*
 * An extra host component role: it exposes the dispatcher that back-press callbacks are registered
 * on.
 */
package unnamed;

import androidx.activity.OnBackPressedDispatcher;

public interface BackPressHost extends HostComponent {

	OnBackPressedDispatcher getOnBackPressedDispatcher();
}

package common.core;

import android.app.Fragment;

/**
 * Base of the app's fragments: each one names its page.
 */
public abstract class BaseFragment extends Fragment {

	public abstract String getPageName();
}

/*
 * Callback contract for handing an androidx Fragment to an implementer.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public interface FragmentListener
{
	void setFragment(Fragment f);
}

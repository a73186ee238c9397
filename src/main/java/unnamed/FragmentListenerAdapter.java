/*
 * Adapts a held Fragment to FragmentListener by passing each setFragment argument to that
 * fragment's onAttachFragment.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class FragmentListenerAdapter implements FragmentListener
{
	public final Fragment fragment;
	
	public FragmentListenerAdapter(Fragment inStrem)
	{
		this.fragment = inStrem;
	}
	
	@Override
	public final void setFragment(Fragment frag)
	{
		// The final field set in the constructor always receives the call, whichever fragment
		// arrives.
		this.fragment.onAttachFragment(frag);
	}
}

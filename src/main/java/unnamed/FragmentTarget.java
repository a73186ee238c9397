/*
 * Final exception subtype that hands a fragment and tag unchanged to its parent.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class FragmentTarget extends FragmentRuntimeException
{
  /**
   * Adds nothing beyond FragmentRuntimeException's construction.
   */
  public FragmentTarget(Fragment owner, String tag)
  {
    super(owner, tag);
  }
}

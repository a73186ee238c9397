package unnamed;

import androidx.fragment.app.Fragment;

public final class FragmentTarget extends FragmentBridge
{
  /**
   * Adds nothing beyond FragmentBridge's construction.
   */
  public FragmentTarget(Fragment owner, String tag)
  {
    super(owner, tag);
  }
}

/*
 * Pairs a result listener with a new data buffer and a frame index starting at zero; all instances
 * share one static factory built with 19.
 */
package unnamed;

public final class SessionHolder
{
	public final ResultListener owner;
	public int frameIndex;
	public final DataBuffer buffer;
	public static final FallbackProviderFactory sharedTimer = new FallbackProviderFactory(19);
	
	public SessionHolder(ResultListener owner_)
	{
		frameIndex = 0;
		buffer = new DataBuffer();
		owner = owner_;
	}
}

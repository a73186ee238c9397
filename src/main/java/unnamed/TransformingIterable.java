package unnamed;

import java.util.Iterator;

public final class TransformingIterable implements LazySequence {
	public final LazySequence source;
	public final boolean ascending;
	public final Transformer selector;
	
	public TransformingIterable(LazySequence source,boolean ascending,Transformer selector){
	
		this.source = source;
		this.ascending = ascending;
		this.selector = selector;
	}
	
	@Override
	public final Iterator iterator(){
		// Each call returns a new FilteringIterator over this object, so no iteration state is
		// shared between calls.
		return new FilteringIterator(this);
	}
}

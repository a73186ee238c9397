/*
 * Continuation for Repository.readFile. It holds the resumed result, a label and slots for values
 * kept across suspension. invokeSuspend stores the result, sets the label's sign bit and re-enters
 * readFile.
 */
package unnamed;

import java.io.FileInputStream;

public final class FileReadContinuation extends Continuation2 {
    public Object result;
    public int label;
    public Repository resultHolder;
    public FileInputStream inputStream;
    public final Repository owner;

    public FileReadContinuation(Repository repository, Continuation2 continuation) {
        super(continuation);
        owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.readFile(this);
    }
}
